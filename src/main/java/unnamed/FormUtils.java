package unnamed;

import android.widget.EditText;

import elleria.R;

/**
 * Form field checks shared by the account screens.
 */
public final class FormUtils {

    /**
     * Marks a required field left empty: the "field required" error on it, and the focus.
     */
    public static void showEmptyError(EditText field) {
        field.setError(field.getContext().getString(R.string.error_field_required));
        field.requestFocus();
    }
}
