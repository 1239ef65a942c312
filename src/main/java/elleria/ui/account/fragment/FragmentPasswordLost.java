/*
 * Lets a user ask for a password reset by email. The address is prefilled once the activity
 * exists, taken from the activity's intent extra "extra_email" or, failing that, the fragment
 * argument of the same key. The submit button and the keyboard action both call submitEmail, which
 * rejects a blank address or starts loader 1245. onCreateLoader hides the keyboard, fades the form
 * out, shows progress and builds a ResetPasswordTask. onLoadFinished reverses that animation,
 * shows the outcome, closes the activity on success and destroys the loader.
 */
package elleria.ui.account.fragment;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import elleria.R;

import tv.zenbetix.library.customview.Progress;

import unnamed.AnalyticsTracker;
import unnamed.AnimationHelper;
import unnamed.ErrorBody;
import unnamed.FormUtils;
import unnamed.KeyboardUtils;
import unnamed.ResetPasswordTask;
import unnamed.SubmitEditorActionListener;
import unnamed.TaskResult;
import unnamed.VisibilityAwareFragment;

public class FragmentPasswordLost extends VisibilityAwareFragment implements View.OnClickListener, LoaderCallbacks {

    /**
     * These views are bound in onCreateView, and every other method assumes that has already run.
     */
    private EditText emailField;
    private Progress progress;
    private View formView;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_submit) {
            submitEmail();
        }
    }

    public final void submitEmail() {
        // Because of the trim, an address of only spaces counts as empty and gets the empty-field
        // error instead of a request.
        String t2_email = emailField.getText().toString().trim();
        if (TextUtils.isEmpty(t2_email)) {
            FormUtils.showEmptyError(emailField);

        } else {
            // The id 1245 is the one destroyed in onLoadFinished, so each submit after a finished
            // request builds a new ResetPasswordTask.
            getLoaderManager().initLoader(1245, null, this);
        }
    }

    @Override
    public void onBecomeVisible() {
        AnalyticsTracker.sendScreen(getActivity(), R.string.ga_screen_password_lost);
    }

    @Override
    public Loader<TaskResult<ErrorBody>> onCreateLoader(int id, Bundle args) {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        AnimationHelper.fadeOut(formView, 70L);
        progress.show(true);
        // The email is read again here rather than taken from args, which submitEmail passes as
        // null.
        String t2_email = emailField.getText().toString().trim();
        return new ResetPasswordTask(appContext, t2_email);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        TaskResult result = (TaskResult) data;
        // Without an activity the UI updates are skipped, but the loader is still destroyed below.
        if (getActivity() != null) {
            AnimationHelper.fadeIn(formView, 40L);
            progress.hide(false);
            if (result.success) {
                if (!TextUtils.isEmpty(result.message)) {
                    // On success, a non-empty server message is shown before the activity
                    // finishes; an empty one finishes without a message.
                    showErrorMessage(progress, result.message, 0);
                }
                if (isAdded()) {
                    getActivity().finish();
                }
            } else {
                // A failure without a server message falls back to the generic err_password_lost
                // text.
                if (TextUtils.isEmpty(result.message)) {
                    showMessage(progress, getString(R.string.err_password_lost), -1);
                } else {
                    showMessage(progress, result.message, -1);
                }
            }
        }
        getLoaderManager().destroyLoader(1245);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        /* do nothing */
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_password_lost, container, false);

        Button button = (Button) v.findViewById(R.id.button_submit);
        emailField = (EditText) v.findViewById(R.id.email);
        progress = (Progress) v.findViewById(R.id.progress_bar);
        formView = v.findViewById(R.id.form);

        button.setOnClickListener(this);
        emailField.setOnEditorActionListener(new SubmitEditorActionListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        String t2_email = null;

        // The intent extra wins over the fragment argument when both exist; an empty value leaves
        // the field unchanged.
        if (activity.getIntent() != null && activity.getIntent().hasExtra("extra_email")) {
            t2_email = activity.getIntent().getStringExtra("extra_email");

        } else if (getArguments() != null && getArguments().containsKey("extra_email")) {
            t2_email = getArguments().getString("extra_email");
        }

        if (!TextUtils.isEmpty(t2_email)) {
            emailField.setText(t2_email);
        }
    }
}
