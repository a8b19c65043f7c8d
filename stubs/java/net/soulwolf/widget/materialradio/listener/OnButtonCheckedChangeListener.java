// Stand-in for the library net.soulwolf.widget.materialradio (OnButtonCheckedChangeListener),
// written for this project because no reachable registry serves it. Holds only what the app calls.
package net.soulwolf.widget.materialradio.listener;

import net.soulwolf.widget.materialradio.MaterialCompoundButton;

/** Told when a MaterialCompoundButton's checked state changes. */
public interface OnButtonCheckedChangeListener {
    void onCheckedChanged(MaterialCompoundButton button, boolean isChecked);
}
