/*
 * Shows the account's name, e-mail and sign-in source from BaseSession.alertSettings. onResume
 * either renders at once or starts the profile loader. onCreateLoader swaps the progress view in,
 * and onLoadFinished swaps the content back, then stores a successful body through
 * BaseSession.applyAlertSettings and renders it, or shows an error. The button opens preference
 * editing under request 1343. A "message" extra returned from it is shown over the content. The
 * views found in onCreateView must exist before onResume, since both paths touch them.
 */
package unnamed;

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
import android.widget.TextView;

/**
 * The account's details: name, e-mail and how the user signed in, with a button to the
 * preferences. A profile not yet in memory is loaded from the account API first.
 */
public final class ProfileFragment extends VisibilityAwareFragment implements View.OnClickListener, LoaderCallbacks<TaskResult<AlertSettings>> {
    /**
     * The one loader id, used by both initLoader and destroyLoader; the two must stay equal.
     */
    private static final int LOADER_PROFILE = 9997;

    private TextView nameText;
    private TextView emailText;
    private TextView connectedFromText;
    private View contentView;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        nameText = root.findViewById(R.id.profile_name);
        emailText = root.findViewById(R.id.profile_email);
        connectedFromText = root.findViewById(R.id.profile_connected_from);
        contentView = root.findViewById(R.id.account_content);
        progressView = root.findViewById(R.id.progress);
        root.findViewById(R.id.main_button_validate).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityTitle(R.string.profile_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null value means no profile is held yet. Because onLoadFinished destroys the loader,
        // each resume while it is still null starts a fresh request.
        if (BaseSession.alertSettings == null) {
            getLoaderManager().initLoader(LOADER_PROFILE, null, this);
        } else {
            showProfile();
        }
    }

    @Override
    public void onClick(View v) {
        // The request code must match the check in onActivityResult.
        startActivityForResult(ActivityIntents.modifyPreferenceIntent(getActivity()), 1343);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries a "message" extra shows anything; a cancel or a result
        // with no data stays silent.
        if (requestCode == 1343 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("message")) {
            showMessage(contentView, data.getStringExtra("message"), -1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showProfile() {
        AlertSettings profile = BaseSession.alertSettings;
        TaskListener session = BaseSession.getSession(appContext);
        nameText.setText(profile.name);
        // A null or empty profile mail falls back to the session's mail.
        emailText.setText(TextUtils.isEmpty(profile.mail) ? session.mail : profile.mail);
        connectedFromText.setText(getString(R.string.profile_connected_from, session.connectedFrom));
    }

    @Override
    public Loader<TaskResult<AlertSettings>> onCreateLoader(int id, Bundle args) {
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        return new GetAccountTask(appContext, BaseSession.getSession(appContext));
    }

    @Override
    public void onLoadFinished(Loader<TaskResult<AlertSettings>> loader, TaskResult<AlertSettings> result) {
        // A result arriving after detach skips every view update, but the loader is still
        // destroyed below.
        if (isAdded()) {
            progressView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (result.isSuccessWithBody()) {
                BaseSession.applyAlertSettings(appContext, result.body);
                showProfile();
            } else {
                // A null or empty server message is replaced by the generic error_server text.
                showErrorMessage(contentView, TextUtils.isEmpty(result.message) ? getString(R.string.error_server) : result.message, -1);
            }
        }
        // Destroying the loader keeps a later initLoader from redelivering this result instead of
        // fetching again.
        getLoaderManager().destroyLoader(LOADER_PROFILE);
    }

    /**
     * Nothing keeps a reference to the loader's data, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<TaskResult<AlertSettings>> loader) {
    }
}
