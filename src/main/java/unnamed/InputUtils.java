package unnamed;

import android.widget.EditText;

/**
 * Input helpers of the sign-up form.
 */
public final class InputUtils {

    /**
     * Brings the faulty field forward; its message is set by the caller.
     */
    public static void flagError(EditText field) {
        field.requestFocus();
    }
}
