// Stand-in for the library net.soulwolf.widget.materialradio (MaterialCompoundButton), written
// for this project because no reachable registry serves it. Holds only what the app calls.
package net.soulwolf.widget.materialradio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import net.soulwolf.widget.materialradio.listener.OnButtonCheckedChangeListener;

/**
 * A checkable button: a tap checks it. The listener is called only when the checked state
 * changes, with this button and the new state. The label comes from android:text.
 */
public class MaterialCompoundButton extends AppCompatRadioButton {

    private OnButtonCheckedChangeListener listener;

    public MaterialCompoundButton(Context context) {
        super(context);
        forwardChanges();
    }

    public MaterialCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        forwardChanges();
    }

    public void setOnCheckedChangeListener(OnButtonCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void forwardChanges() {
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (listener != null) listener.onCheckedChanged(MaterialCompoundButton.this, isChecked);
            }
        });
    }
}
