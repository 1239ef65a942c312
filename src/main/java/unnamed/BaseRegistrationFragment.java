/*
 * Email sign-up form. SubmitClickListener validates the fields and starts loader 5478, whose task
 * is built from the trimmed username and email and the Md5Util-hashed password. On success the
 * returned settings are saved as an email login, tracked, and set as an OK result for the calling
 * activity. Inside ActivityCreateAccount the opt-in screen then replaces the form. On failure the
 * server message, or a generic string, is shown under the progress view.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import elleria.ui.account.activity.ActivityCreateAccount;

import tv.zenbetix.library.customview.Progress;

public abstract class BaseRegistrationFragment extends VisibilityAwareFragment implements LoaderCallbacks {
    /**
     * Package-private so SubmitClickListener can read and flag these fields.
     */
    EditText emailField;
    EditText usernameField;
    EditText passwordField;
    EditText confirmPasswordField;
    private Progress progressView;
    private Button submitButton;
    /**
     * Read by SubmitClickListener, which refuses to submit while it is false.
     */
    protected boolean termsAccepted = true;

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        TaskResult taskResult = (TaskResult) result;
        // When detached, only the loader cleanup below runs.
        if (this.isAdded()) {
            this.progressView.hide(false);
            this.getActivity();
            if (taskResult.success) {
                BaseSession.saveLogin(this.appContext, (AlertSettings) taskResult.body, "email");
                CrmTagHelper.sendTag("account_connexion", "registration");
                AnalyticsTracker.sendEvent(this.appContext, 2131886483, new Object[]{"email"});
                Intent intent = new Intent();
                intent.putExtra("extra_from", "email");
                // Set right after saving the login, so the caller sees OK even if the user leaves
                // during the opt-in step that follows.
                this.getActivity().setResult(Activity.RESULT_OK, intent);
                FragmentActivity activity = this.getActivity();
                if (activity != null && activity instanceof ActivityCreateAccount) {
                    ((ActivityCreateAccount) activity).replaceFragment(new OptinFragment());
                }
            } else {
                // Falls back to a generic string resource when the server message is null or
                // empty.
                if (TextUtils.isEmpty(taskResult.message)) {
                    this.showMessage(this.progressView, this.getString(2131886390), 0);
                } else {
                    this.showMessage(this.progressView, taskResult.message, 0);
                }

                AnalyticsTracker.sendEvent(this.appContext, 2131886484, new Object[]{"email"});
            }
        }

        // Destroying loader 5478 lets a later submit start a new request instead of reusing this
        // finished one.
        this.getLoaderManager().destroyLoader(5478);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558492, container, false);
        this.emailField = (EditText) view.findViewById(R.id.main_edit_text_email);
        this.usernameField = (EditText) view.findViewById(R.id.main_edit_text_pseudo);
        this.passwordField = (EditText) view.findViewById(R.id.main_edit_text_password);
        this.confirmPasswordField = (EditText) view.findViewById(R.id.main_edit_text_password_confirm);
        this.progressView = (Progress) view.findViewById(R.id.progress);
        this.submitButton = (Button) view.findViewById(R.id.main_button_validate);
        this.progressView.setText(2131886111);
        this.setActivityTitle(2131886123);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public final Loader<TaskResult<AlertSettings>> onCreateLoader(int id, Bundle args) {
        this.progressView.show(true);
        // Values are trimmed before sending, and the password is hashed with Md5Util before it
        // leaves this method.
        String login = this.usernameField.getText().toString().trim();
        String email = this.emailField.getText().toString().trim();
        String password = Md5Util.md5(this.passwordField.getText().toString().trim());
        return new CreateAccountTask(this.appContext, email, password, login);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onBecomeVisible() {
        AnalyticsTracker.sendScreen(this.getActivity(), 2131886533);
    }
}
