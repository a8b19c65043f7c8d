// Stand-in for the library com.stepstone.apprating (RatingDialogListener), written for this
// project because no reachable registry serves it. Holds only what the app calls.
package com.stepstone.apprating.listener;

/** Told which button of a rating dialog was pressed. */
public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
