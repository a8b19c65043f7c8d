// Stand-in for the library com.athbk.ultimatetablayout (IFTabAdapter), written for this project
// because no reachable registry serves it. Holds only what the app calls.
package com.athbk.ultimatetablayout;

/** Gives each tab of an UltimateTabLayout its title and icon (0 for none). */
public interface IFTabAdapter {
    String getTitle(int position);

    int getIcon(int position);
}
