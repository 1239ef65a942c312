package unnamed;

import android.widget.EditText;

import elleria.R;

/**
 * Form field checks shared by the account screens.
 */
public final class FormUtils {

    /**
     * Marks a required field left empty: it shakes and shows the "field required" error.
     */
    public static void showEmptyError(EditText field) {
        AnimationHelper.shake(field);
        field.setError(field.getContext().getString(R.string.error_field_required));
    }
}
