/*
 * Loader callbacks that save the opt-in choices. The request sends both checkbox states as
 * strings. A successful answer with a body updates the cached session settings and moves
 * ActivityCreateAccount on to the custom guide promo.
 */
package unnamed;

import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.util.HashMap;

import elleria.ui.account.activity.ActivityCreateAccount;

final class OptinLoaderCallback implements LoaderCallbacks {
    final OptinFragment fragment;

    OptinLoaderCallback(OptinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<TaskResult<ArrayMap<String, JsonElement>>> onCreateLoader(int id, Bundle args) {
        this.fragment.progressView.setText(2131886173);
        this.fragment.progressView.show(true);
        // Each key gets String.valueOf of its checkbox, so an unchecked box is sent as "false"
        // rather than left out.
        HashMap<String, String> optins = new HashMap<>();
        optins.put("optin_main", String.valueOf(this.fragment.optinMainCheck.isChecked()));
        optins.put("optin_partner", String.valueOf(this.fragment.optinPartnerCheck.isChecked()));
        return new UpdateSettingsTask(this.fragment.appContext, BaseSession.getSession(this.fragment.appContext), optins);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        TaskResult taskResult = (TaskResult) result;
        if (this.fragment.isAdded()) {
            this.fragment.progressView.hide(false);
            // A body is required as well as success, since that body is applied as the settings
            // overrides.
            if (taskResult.isSuccessWithBody()) {
                AlertSettings session = BaseSession.alertSettings;
                // With no cached settings the overrides are dropped, but the flow still moves on.
                if (session != null) {
                    session.setOverrides((ArrayMap) taskResult.body);
                }

                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null && activity instanceof ActivityCreateAccount) {
                    ((ActivityCreateAccount) activity).replaceFragment(new CustomGuidePromoFragment());
                }
            } else {
                // The server message is shown when present; a null or empty one falls back to a
                // generic string.
                if (!TextUtils.isEmpty(taskResult.message)) {
                    this.fragment.showMessage(this.fragment.progressView, taskResult.message, 0);
                } else {
                    this.fragment.showMessage(this.fragment.progressView, this.fragment.getString(2131886390), 0);
                }

            }
        }

        // Destroyed even when detached, so the next continue click runs a new request.
        this.fragment.getLoaderManager().destroyLoader(4455);
    }
}
