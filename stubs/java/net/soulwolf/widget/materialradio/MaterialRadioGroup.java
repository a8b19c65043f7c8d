// Stand-in for the library net.soulwolf.widget.materialradio (MaterialRadioGroup), written for
// this project because no reachable registry serves it. Holds only what the app calls.
package net.soulwolf.widget.materialradio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A plain container for MaterialRadioButtons; the app keeps the single choice itself. */
public class MaterialRadioGroup extends LinearLayout {

    public MaterialRadioGroup(Context context) {
        super(context);
    }

    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
