// Stand-in for androidx.databinding:databinding-adapters (not served by any registry here): the text setter the
// generated bindings call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Leaves the view alone when the text is unchanged; null and empty count as the same. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if ((text == null && old.length() == 0) || TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
