/*
 * Holds the logged-in session and the alert settings in static fields and keeps them in step with
 * preferences, the guide database and local broadcasts. saveLogin writes credentials to the shared
 * TaskListener and to preferences. applyAlertSettings then applies the alarm delays and settles
 * the custom guide between the server copy and the local one, which updateGuide stores and
 * announces. getSession reads the credentials from preferences again on every call. The dialog
 * helpers wire a login button and a cancel button to their listeners.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.support.v4.content.LocalBroadcastManager;
import elleria.R;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import elleria.library.databases.GuideDb;
import elleria.library.model.gson.channel.ChannelLite;

public abstract class BaseSession {

    /**
     * Holds the last settings passed to applyAlertSettings; null until then.
     */
    public static AlertSettings alertSettings;

    /**
     * Created lazily by saveLogin or getSession; later calls overwrite its fields rather than
     * creating a new object.
     */
    protected static TaskListener session;

    /**
     * alertSettings must be non-null. The plain pass entry is removed and only the MD5 is kept.
     * After the writes, the settings are applied and action_login is broadcast.
     */
    public static void saveLogin(Context context, AlertSettings alertSettings, String connectedFrom) {
        if (session == null) {
            session = new TaskListener(context);
        }
        session.mail = alertSettings.mail;
        session.token = alertSettings.token;
        session.passMd5 = alertSettings.passMd5;
        session.connectedFrom = connectedFrom;

        // save login in prefs
        PreferenceHelper.batchMode = true;
        PreferenceHelper.putString(context, "mail", alertSettings.mail);
        PreferenceHelper.remove(context, "pass");
        PreferenceHelper.putString(context, "passMD5", alertSettings.passMd5);

        PreferenceHelper.putString(context, "pref_token", alertSettings.token);
        PreferenceHelper.putString(context, "pref_connected_from", connectedFrom);
        PreferenceHelper.commitEdits();

        // Runs after the login prefs are written, because updateGuide checks login through
        // getSession, which reads those prefs.
        applyAlertSettings(context, alertSettings);

        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("action_login"));
    }

    private static void sendCustomGuideChanged(Context context, int channelCount) {
        Intent intent = new Intent("action_custom_guid_change");
        intent.putExtra("extra_channel_count", channelCount);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The fallbacks 10 and 180 match the defaults TaskListener gives to unset delays.
     */
    public static void applyAlertSettings(Context context, AlertSettings alertSettings) {

        int deviceDelay = IntUtils.parseInt(alertSettings.getSetting("alert_delay_device"), 10);
        int emailDelay = IntUtils.parseInt(alertSettings.getSetting("alert_delay_email"), 180);
        // The in-memory session is updated only if one exists. Preferences are written either way,
        // so a TaskListener created later picks up the delays.
        if (session != null) {
            session.deviceDelay = deviceDelay;
            session.emailDelay = emailDelay;
        }
        PreferenceHelper.batchMode = true;
        PreferenceHelper.putInt(context, "delay_alarm_device", deviceDelay);
        PreferenceHelper.putInt(context, "delay_alarm_mail", emailDelay);
        PreferenceHelper.commitEdits();
        BaseSession.alertSettings = alertSettings;

        if (!TextUtils.isEmpty(alertSettings.guideIds)) {
            // The local time is stored in milliseconds and divided down to seconds before the
            // comparison. Example: 5,000 ms reads as 5.
            final long guideLastUpdate = PreferenceHelper.getLong(context, "pref_guidtv_lastupdate_v2") / 1000;

            // A newer remote guide replaces the local one without a program refresh; otherwise the
            // local ids, as new or newer, are re-saved and a refresh sync sends them to the server.
            if (alertSettings.guideUpdatedAt > guideLastUpdate) {
                BaseSession.updateGuide(context, alertSettings.guideIds, null, false);
            } else {
                BaseSession.updateGuide(context, getGuideIds(context), null, true);
            }
        } else {
            // With no server guide, any local ids are sent in a sync rather than cleared.
            final String guideIds = getGuideIds(context);
            if (!TextUtils.isEmpty(guideIds)) {
                CustomGuideSyncStarter.startCustomGuideSync(context, guideIds, 1);
            }
        }
    }

    public static TaskListener getSession(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (session == null) {
            session = new TaskListener(applicationContext);
        }
        session.mail = PreferenceHelper.getString(applicationContext, "mail");
        session.passMd5 = PreferenceHelper.getString(applicationContext, "passMD5");
        session.token = PreferenceHelper.getString(applicationContext, "pref_token");
        session.connectedFrom = PreferenceHelper.getString(applicationContext, "pref_connected_from");
        return session;
    }

    /**
     * An empty id list clears the prefs and the database and reports 0 channels. Otherwise the ids
     * are stored with the current time; channels passed in are saved, and a null list clears the
     * stored guides. A sync runs only when refreshProgram is set and the session is logged in.
     * Notifications are updated and the change is broadcast in both cases.
     */
    public static void updateGuide(Context context, String guideIds,
                                   ArrayList<ChannelLite> channels,
                                   boolean refreshProgram) {
        int channelCount = 0;
        if (TextUtils.isEmpty(guideIds)) {
            PreferenceHelper.batchMode = true;
            PreferenceHelper.remove(context, "pref_guidtv_v2");
            PreferenceHelper.remove(context, "pref_guidtv_lastupdate_v2");
            PreferenceHelper.commitEdits();
            new GuideDb(context).clearGuides();

            if (refreshProgram && BaseSession.getSession(context).isLoggedIn()) {
                CustomGuideSyncStarter.startCustomGuideSync(context, null, 1);
            }
        } else {
            GuideDb guideDb = new GuideDb(context);
            if (channels != null) {
                guideDb.saveGuides(channels);
            } else {
                guideDb.clearGuides();
            }

            // Example: "12,34,56" counts 3. A trailing comma is dropped by split, so "12,34,"
            // counts 2.
            channelCount = guideIds.split(",").length;
            PreferenceHelper.batchMode = true;
            PreferenceHelper.putString(context, "pref_guidtv_v2", guideIds);
            PreferenceHelper.putLong(context, "pref_guidtv_lastupdate_v2",
                    Long.valueOf(System.currentTimeMillis()));
            PreferenceHelper.commitEdits();

            if (refreshProgram && BaseSession.getSession(context).isLoggedIn()) {
                CustomGuideSyncStarter.startCustomGuideSync(context, guideIds, 1);
            }
        }
        NotificationService.update(context);

        sendCustomGuideChanged(context, channelCount);
    }

    /**
     * Returns an empty string rather than null when nothing is stored.
     */
    public static String getGuideIds(Context context) {
        String guidIds = PreferenceHelper.getString(context, "pref_guidtv_v2");
        if (TextUtils.isEmpty(guidIds)) {
            guidIds = "";
        }
        return guidIds;
    }

    public static void showLoginDialog(Context context, Fragment mediaPlayer, String headerText, String subHeaderText) {
        showLoginDialog(context, mediaPlayer, headerText, subHeaderText, null);
    }

    /**
     * The cancel runnable runs only when the dialog is cancelled, by back press or by the cancel
     * button. The login button dismisses the dialog instead, which does not fire the cancel
     * listener.
     */
    public static void showLoginDialog(Context context, Fragment mediaPlayer, String headerText, String subHeaderText, Runnable cancelRunnable) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        // Inflated without a parent, since setView gives the dialog this view.
        View v = LayoutInflater.from(context).inflate(R.layout.dial_login_intro, null, false);
        final View bLogin = v.findViewById(R.id.b_login);
        final View bCancel = v.findViewById(R.id.b_cancel);

        // An empty text leaves the header from the layout as it is.
        if (!TextUtils.isEmpty(headerText)) {
            TextView tvLoginHeader = (TextView) v.findViewById(R.id.tv_header_confirm);
            tvLoginHeader.setText(headerText);
        }
        if (!TextUtils.isEmpty(subHeaderText)) {
            TextView tvLoginSubHeader = (TextView) v.findViewById(R.id.tv_subheader_confirm);
            tvLoginSubHeader.setText(subHeaderText);
        }

        bLogin.setOnClickListener(new LoginClickListener(context, mediaPlayer, dialog));
        bCancel.setOnClickListener(new CancelClickListener(dialog));

        dialog.setView(v);
        dialog.setCancelable(true);
        if (cancelRunnable != null) {
            dialog.setOnCancelListener(new CancelRunnableListener(context, cancelRunnable));
        }
        dialog.show();

    }

}
