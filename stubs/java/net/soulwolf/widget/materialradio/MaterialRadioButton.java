// Stand-in for the library net.soulwolf.widget.materialradio (MaterialRadioButton), written for
// this project because no reachable registry serves it. Holds only what the app calls.
package net.soulwolf.widget.materialradio;

import android.content.Context;
import android.util.AttributeSet;

/** A radio-looking MaterialCompoundButton; its label comes from android:text. */
public class MaterialRadioButton extends MaterialCompoundButton {

    public MaterialRadioButton(Context context) {
        super(context);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
