/*
 * Holds the session's credentials and alert delays. The constructor loads the delays from
 * preferences and replaces zero or negative values with 10 and 180.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class TaskListener {

    public int deviceDelay;
    public int emailDelay;

    public String mail;
    public String passMd5;
    public String token;
    public String connectedFrom;

    public TaskListener(Context context) {
        deviceDelay = PreferenceHelper.getInt(context, "delay_alarm_device");
        if (deviceDelay <= 0) {
            deviceDelay = 10;
        }

        emailDelay = PreferenceHelper.getInt(context, "delay_alarm_mail");
        if (emailDelay <= 0) {
            emailDelay = 180;
        }
    }

    /**
     * Logged in with either a mail and MD5 pair or a token and connection source; one field of a
     * pair on its own is not enough.
     */
    public final boolean isLoggedIn() {
        return (!TextUtils.isEmpty(mail) && !TextUtils.isEmpty(passMd5)) ||
                (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(connectedFrom));
    }
}
