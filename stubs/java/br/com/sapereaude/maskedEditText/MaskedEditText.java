// Stand-in for the library br.com.sapereaude.maskedEditText (MaskedEditText), written for this
// project because no reachable registry serves it. Holds only what the app calls.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a mask read from the XML attribute app:mask. Each '#' in the mask takes one
 * typed digit; every other character is fixed and is shown by the field, not typed.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = attrs == null ? null : attrs.getAttributeValue(APP_NS, "mask");
        if (mask == null) return;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                String shown = format(rawOf(s.toString()));
                if (shown.equals(s.toString())) return;
                formatting = true;
                s.replace(0, s.length(), shown);
                formatting = false;
                setSelection(s.length());
            }
        });
    }

    /** The typed digits only, without the mask's fixed characters. */
    public String getRawText() {
        String text = getText() == null ? "" : getText().toString();
        return mask == null ? text : rawOf(text);
    }

    // The mask's fixed characters before its first '#', e.g. "+993 " of "+993 ## ######".
    private String prefix() {
        int first = mask.indexOf('#');
        return first < 0 ? mask : mask.substring(0, first);
    }

    // Drops the part of text that repeats the mask's prefix, then keeps the digits, at most one
    // per '#' of the mask.
    private String rawOf(String text) {
        String prefix = prefix();
        int skip = 0;
        while (skip < text.length() && skip < prefix.length() && text.charAt(skip) == prefix.charAt(skip)) skip++;
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) if (mask.charAt(i) == '#') slots++;
        StringBuilder raw = new StringBuilder();
        for (int i = skip; i < text.length() && raw.length() < slots; i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) raw.append(c);
        }
        return raw.toString();
    }

    // Fills the mask's '#' with the raw digits, up to the last one given.
    private String format(String raw) {
        if (raw.isEmpty()) return "";
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char m = mask.charAt(i);
            out.append(m == '#' ? raw.charAt(next++) : m);
        }
        return out.toString();
    }
}
