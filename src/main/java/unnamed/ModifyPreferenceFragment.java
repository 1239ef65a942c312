/*
 * Saves the edited preferences in two chained requests. A tap on the validate button checks the
 * password pair and starts the account loader. onCreateLoader builds the account task or the
 * settings task from the field values at that moment. onLoadFinished keeps the account response in
 * savedProfile, then starts the settings loader. When the settings succeed, it merges them into
 * that profile, applies it and closes the activity with RESULT_OK. A failure at either step shows
 * a snackbar and leaves the screen open, so the user can retry.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import elleria.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.HashMap;

import tv.zenbetix.library.customview.Progress;

/**
 * Edits the profile (name, new password) and the alert delays and opt-ins. The profile goes out
 * with PUT account, then the settings with PUT settings; the message of the result reaches the
 * caller as its "message" extra.
 */
public final class ModifyPreferenceFragment extends VisibilityAwareFragment implements View.OnClickListener, LoaderCallbacks<TaskResult> {
    /**
     * Any loader id other than LOADER_ACCOUNT is treated as the settings request in
     * onCreateLoader.
     */
    private static final int LOADER_ACCOUNT = 6001;
    private static final int LOADER_SETTINGS = 6002;

    private EditText nameField;
    private EditText passwordField;
    private EditText confirmField;
    private EditText deviceDelayField;
    private EditText emailDelayField;
    private CheckBox optinMainCheck;
    private CheckBox optinPartnerCheck;
    private Progress progress;

    /**
     * The profile PUT account answered, completed with the settings before it is applied.
     */
    private AlertSettings savedProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_preference, container, false);
        nameField = view.findViewById(R.id.main_edit_text_pseudo);
        passwordField = view.findViewById(R.id.main_edit_text_password);
        confirmField = view.findViewById(R.id.main_edit_text_password_confirm);
        deviceDelayField = view.findViewById(R.id.alert_delay_device);
        emailDelayField = view.findViewById(R.id.alert_delay_email);
        optinMainCheck = view.findViewById(R.id.optin_main);
        optinPartnerCheck = view.findViewById(R.id.optin_partner);
        progress = view.findViewById(R.id.progress);
        view.findViewById(R.id.main_button_validate).setOnClickListener(this);

        // Fields are filled only on first creation; after a restore, the values are left to the
        // views' own restored state, so the user's edits are kept.
        if (savedInstanceState == null) {
            // Without a loaded profile the fields show the default settings.
            AlertSettings profile = BaseSession.alertSettings != null ? BaseSession.alertSettings : new AlertSettings();
            nameField.setText(profile.name);
            deviceDelayField.setText(profile.getSetting("alert_delay_device"));
            emailDelayField.setText(profile.getSetting("alert_delay_email"));
            // Settings are stored as strings: "true" in any letter case checks the box, and
            // anything else, including null, leaves it unchecked.
            optinMainCheck.setChecked(Boolean.parseBoolean(profile.getSetting("optin_main")));
            optinPartnerCheck.setChecked(Boolean.parseBoolean(profile.getSetting("optin_partner")));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityTitle(R.string.preferences_title);
    }

    @Override
    public void onClick(View v) {
        String password = passwordField.getText().toString();
        // A new password must be typed twice; an empty one keeps the current password.
        if (!TextUtils.isEmpty(password) && !password.equals(confirmField.getText().toString())) {
            confirmField.setError(getString(R.string.registration_error_password_mismatch));
            return;
        }
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
        // restartLoader rather than initLoader, so each tap sends a fresh request built from the
        // current fields.
        getLoaderManager().restartLoader(LOADER_ACCOUNT, null, this);
    }

    @Override
    public Loader<TaskResult> onCreateLoader(int id, Bundle args) {
        // Runs for both steps; the progress stays visible across the chain and is hidden only on a
        // failure or after the settings step.
        progress.show(true);
        TaskListener session = BaseSession.getSession(appContext);
        if (id == LOADER_ACCOUNT) {
            String password = passwordField.getText().toString();
            // The name is sent trimmed; a typed password is sent as its MD5 hash, and an empty one
            // as null.
            return (Loader) new UpdateAccountTask(appContext, session, nameField.getText().toString().trim(),
                    TextUtils.isEmpty(password) ? null : Md5Util.md5(password));
        }
        // The settings values are read only when the settings loader starts, after the account
        // step has succeeded.
        HashMap<String, String> settings = new HashMap<>();
        settings.put("alert_delay_device", deviceDelayField.getText().toString());
        settings.put("alert_delay_email", emailDelayField.getText().toString());
        settings.put("optin_main", String.valueOf(optinMainCheck.isChecked()));
        settings.put("optin_partner", String.valueOf(optinPartnerCheck.isChecked()));
        return (Loader) new UpdateSettingsTask(appContext, session, settings);
    }

    @Override
    public void onLoadFinished(Loader<TaskResult> loader, TaskResult result) {
        final int id = loader.getId();
        if (isAdded()) {
            // Covers a failure at either step; a failed account step never starts the settings
            // step. The server's message is shown when present, else a generic error.
            if (!result.isSuccessWithBody()) {
                progress.hide(false);
                showErrorMessage(progress, TextUtils.isEmpty(result.message) ? getString(R.string.error_server) : result.message, Snackbar.LENGTH_SHORT);
            } else if (id == LOADER_ACCOUNT) {
                // This must be set before the settings step finishes, because that branch calls
                // setOverrides on it.
                savedProfile = (AlertSettings) result.body;
                getLoaderManager().restartLoader(LOADER_SETTINGS, null, this);
            } else {
                progress.hide(false);
                // The settings response body is taken as a key-value map and merged into the
                // profile from the account step.
                savedProfile.setOverrides((ArrayMap) result.body);
                // Stores the new delays and makes this the profile in memory.
                BaseSession.applyAlertSettings(appContext, savedProfile);
                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("message", getString(R.string.preferences_saved)));
                activity.finish();
            }
        }
        // Runs whatever the outcome, even when the fragment is no longer added, so no finished
        // loader is kept under this id.
        getLoaderManager().destroyLoader(id);
    }

    /**
     * Nothing to release: no loader data is held beyond onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<TaskResult> loader) {
    }
}
