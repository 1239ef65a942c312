/*
 * Sends an e-mail and password hash, or a Google id token, through one login loader and leaves the
 * screen once an account is stored. Both kinds of sign-in end in login(), which restarts loader
 * LOADER_LOGIN with a Bundle of arguments. onCreateLoader builds the account task from that
 * Bundle, and onLoadFinished reads the same Bundle back from the task to save the login. The
 * loader is then destroyed, so its result is not delivered again when the fragment comes back.
 * Sign-up screens answer through onActivityResult with REQUEST_CREATE_ACCOUNT, and every success
 * path ends in onLoggedIn.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import elleria.ui.account.activity.ActivityCreateAccount;
import elleria.ui.account.activity.ActivityPasswordLost;
import elleria.ui.main.MainActivity;

import tv.zenbetix.library.customview.Progress;

/**
 * Login form. The e-mail and the MD5 of the password go to the account API as Basic auth; a Google
 * sign-in sends its id token instead. A found account is stored by BaseSession.saveLogin, then the
 * account screen takes over (a new account from a Google sign-in first sees the opt-ins).
 */
public final class LoginFragment extends VisibilityAwareFragment implements View.OnClickListener, LoaderCallbacks<TaskResult<AlertSettings>> {
    /**
     * The loader id keys the login in the LoaderManager; the two request codes tell the activity
     * results apart in onActivityResult.
     */
    private static final int LOADER_LOGIN = 7845;
    private static final int REQUEST_CREATE_ACCOUNT = 1341;
    private static final int REQUEST_GOOGLE_SIGN_IN = 1342;

    private EditText emailField;
    private EditText passwordField;
    private Progress progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        emailField = view.findViewById(R.id.main_edit_text_email);
        passwordField = view.findViewById(R.id.main_edit_text_password);
        progress = view.findViewById(R.id.progress);
        view.findViewById(R.id.main_button_validate).setOnClickListener(this);
        view.findViewById(R.id.password_lost).setOnClickListener(this);
        view.findViewById(R.id.google_sign_in).setOnClickListener(this);
        view.findViewById(R.id.create_account).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityTitle(R.string.login_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_button_validate:
                submit();
                break;
            case R.id.password_lost:
                // Passes the trimmed e-mail typed so far, which may be empty.
                startActivity(new Intent(getActivity(), ActivityPasswordLost.class)
                        .putExtra("extra_email", emailField.getText().toString().trim()));
                break;
            case R.id.create_account:
                startActivityForResult(new Intent(getActivity(), ActivityCreateAccount.class), REQUEST_CREATE_ACCOUNT);
                break;
            case R.id.google_sign_in:
                // requestIdToken with the server client id makes the result carry an id token,
                // which onActivityResult sends as extra_token.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .requestIdToken(getString(R.string.api_server_client_id))
                        .build();
                startActivityForResult(GoogleSignIn.getClient(getActivity(), options).getSignInIntent(), REQUEST_GOOGLE_SIGN_IN);
                break;
        }
    }

    /**
     * Checks the form; a blank or malformed e-mail or an empty password is refused on its field.
     */
    final void submit() {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        boolean error = false;

        // Both fields are checked before returning, so both errors can show at once. The e-mail
        // test only looks for an "@": "a@b" passes, "ab.com" is refused.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.registration_error_email_empty));
            error = true;
        } else if (!email.contains("@")) {
            emailField.setError(getString(R.string.registration_error_email_invalid));
            error = true;
        }
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.registration_error_password_empty));
            error = true;
        }

        if (!error) {
            Bundle args = new Bundle();
            args.putString("extra_email", email);
            // The loader and the stored login only receive the hash. extra_from ("email" here,
            // "google" for a token) tells saveLogin which kind of sign-in it was.
            args.putString("extra_password_md5", Md5Util.md5(password));
            args.putString("extra_from", "email");
            login(args);
        }
    }

    /**
     * restartLoader drops a login still running under the same id and starts over with these
     * arguments, so a second tap replaces the first attempt.
     */
    private void login(Bundle args) {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        getLoaderManager().restartLoader(LOADER_LOGIN, args, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in fails. A cancelled sign-in is dropped
                // silently, and any other status shows the Google error.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                Bundle args = new Bundle();
                args.putString("extra_token", account.getIdToken());
                args.putString("extra_from", "google");
                login(args);
            } catch (ApiException e) {
                if (e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    showErrorMessage(progress, getString(R.string.login_google_error), Snackbar.LENGTH_SHORT);
                }
            }
        } else if (requestCode == REQUEST_CREATE_ACCOUNT) {
            // Sign-up logs the new account in and answers RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                onLoggedIn();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Loader<TaskResult<AlertSettings>> onCreateLoader(int id, Bundle args) {
        // The progress shown here is hidden in onLoadFinished, but only while the fragment is
        // added.
        progress.show(true);
        // A token login sends the OAuth header naming its provider.
        return new GetAccountTask(appContext, args, args.containsKey("extra_token"));
    }

    @Override
    public void onLoadFinished(Loader<TaskResult<AlertSettings>> loader, TaskResult<AlertSettings> result) {
        // If the fragment is no longer added, nothing is shown or saved, but the loader below is
        // still destroyed.
        if (isAdded()) {
            progress.hide(false);
            if (result.isSuccessWithBody()) {
                // The arguments come from the finished task, not from fields, so they always match
                // the request that produced this result.
                Bundle args = ((GetAccountTask) loader).arguments;
                AlertSettings profile = result.body;
                // A Google login's Bundle has no extra_password_md5, so passMd5 is stored as null.
                profile.passMd5 = args.getString("extra_password_md5");
                BaseSession.saveLogin(appContext, profile, args.getString("extra_from"));
                // The account API flags an account it has just made for this sign-in.
                if (profile.enabled) {
                    startActivityForResult(new Intent(getActivity(), ActivityCreateAccount.class)
                            .putExtra("extra_create_from_token", true), REQUEST_CREATE_ACCOUNT);
                } else {
                    onLoggedIn();
                }
            } else {
                // The server's message is preferred; the generic login error is used when it is
                // empty.
                showErrorMessage(progress, TextUtils.isEmpty(result.message) ? getString(R.string.login_error) : result.message, Snackbar.LENGTH_SHORT);
            }
        }
        getLoaderManager().destroyLoader(LOADER_LOGIN);
    }

    @Override
    public void onLoaderReset(Loader<TaskResult<AlertSettings>> loader) {
    }

    /**
     * In the main screen the account section replaces the form; a login screen opened for a
     * result answers RESULT_OK, otherwise it hands over to the account screen.
     */
    final void onLoggedIn() {
        // With MainActivity, the account fragment replaces this one in place. Otherwise the
        // activity is finished, answering RESULT_OK when started for a result or opening the
        // account screen first. A detached fragment does nothing.
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showFragment(new AccountFragment(), false, true);
        } else if (activity != null) {
            if (activity.getCallingActivity() != null) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                startActivity(ActivityIntents.accountIntent(activity));
            }
            activity.finish();
        }
    }
}
