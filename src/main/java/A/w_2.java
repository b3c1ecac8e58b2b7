package A;

import android.widget.EditText;

/**
 * Reads form fields.
 */
public final class w_2 {
    // The field's text without leading and trailing white space
    public static String d(EditText field) {
        return field.getText().toString().trim();
    }
}
