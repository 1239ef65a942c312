/*
 * Checks the registration form on submit. Each bad field shakes and gets an error, and fields that
 * pass have their error cleared.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {
    final BaseRegistrationFragment fragment;

    SubmitClickListener(BaseRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    // Validates the form fields and starts the registration loader when they are all valid.
    @Override
    public final void onClick(View v) {
        String email = this.fragment.emailField.getText().toString();
        String login = this.fragment.usernameField.getText().toString();
        String password = this.fragment.passwordField.getText().toString();
        String confirm = this.fragment.confirmPasswordField.getText().toString();
        // Every field is checked even after an earlier failure, so all field errors show in one
        // pass.
        boolean error = false;

        if (TextUtils.isEmpty(email)) {
            AnimationHelper.shake(this.fragment.emailField);
            this.fragment.emailField.setError(this.fragment.getString(2131886102));
            error = true;
        } else if (email.contains("@")) {
            this.fragment.emailField.setError(null);
        } else {
            AnimationHelper.shake(this.fragment.emailField);
            this.fragment.emailField.setError(this.fragment.getString(2131886103));
            error = true;
        }

        if (TextUtils.isEmpty(login)) {
            AnimationHelper.shake(this.fragment.usernameField);
            this.fragment.usernameField.setError(this.fragment.getString(2131886106));
            error = true;
        } else {
            this.fragment.usernameField.setError(null);
        }

        if (TextUtils.isEmpty(password)) {
            AnimationHelper.shake(this.fragment.passwordField);
            this.fragment.passwordField.setError(this.fragment.getString(2131886104));
            error = true;
        } else {
            this.fragment.passwordField.setError(null);
        }

        if (TextUtils.isEmpty(confirm)) {
            AnimationHelper.shake(this.fragment.confirmPasswordField);
            this.fragment.confirmPasswordField.setError(this.fragment.getString(2131886101));
            error = true;
        } else {
            this.fragment.confirmPasswordField.setError(null);
        }

        // Compared only when every field is filled; on a mismatch both password fields shake and a
        // toast appears instead of a field error.
        if (!error && !password.equals(confirm)) {
            AnimationHelper.shake(this.fragment.passwordField);
            AnimationHelper.shake(this.fragment.confirmPasswordField);
            Toast.makeText(this.fragment.appContext, 2131886105, Toast.LENGTH_SHORT).show();
            error = true;
        }
        // The terms check runs only when nothing else failed, so at most one toast appears per
        // click.
        if (!(error || this.fragment.termsAccepted)) {
            Toast.makeText(this.fragment.appContext, 2131886100, Toast.LENGTH_SHORT).show();
            error = true;
        }

        if (!error) {
            // The keyboard is hidden only while attached, since hiding needs the activity.
            if (this.fragment.getActivity() != null) {
                KeyboardUtils.hideKeyboard(this.fragment.getActivity());
            }

            // Uses id 5478, which BaseRegistrationFragment destroys after each result, so a later
            // submit starts a new request; the fragment itself supplies the loader callbacks.
            this.fragment.getLoaderManager().initLoader(5478, null, this.fragment);
        }
    }
}
