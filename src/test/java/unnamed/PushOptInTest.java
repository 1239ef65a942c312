/*
 * Tests the news push question on the home screen and Batch user data on login, reading both back
 * from SharedPreferences the app writes. The first test sets the launch count to 6, starts the
 * app, answers yes to the last AlertDialog shown, and then checks that a second start shows no new
 * AlertDialog. The second saves a login and checks the first name stored for Batch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import elleria.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushOptInTest {

    /** The app keeps its preferences in a static: each test starts without login, launch count or news push answer. */
    @Before
    @After
    public void forget() {
        Application app = RuntimeEnvironment.getApplication();
        // Logs out first, so a login left by an earlier test cannot reach Batch's user data.
        SessionLogout.logout(app);
        PreferenceHelper.remove(app, "pref_nb_launch");
        // The push answer's key comes from PushHelper, so it is removed under the same key the app
        // writes.
        PreferenceHelper.remove(app, PushHelper.getPrefNewsPushKey(app));
    }

    /** From the sixth launch the home asks about news pushes once; "yes" subscribes the Batch news segment. */
    @Test
    public void sixthLaunchAsksOnceAndYesSubscribesNewsPushes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The preference is set as well as the field, so any later read of the count sees 6.
        PreferenceHelper.putInt(app, "pref_nb_launch", 6);
        ((elleria.App) app).launchCount = 6; // App.onCreate has read the count already
        AppDriver.start(null);

        AlertDialog question = null;
        // Keeps the last AlertDialog among all shown dialogs and skips other dialog types; if none
        // was shown, question stays null and the next assertion throws.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            question = dialog instanceof AlertDialog ? (AlertDialog) dialog : question;
        }
        assertEquals("Get a notification when there is big TV news?",
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        assertTrue(PushHelper.isPushOptIn(app));
        // Mode 0 is MODE_PRIVATE; this is the preferences file where the news segment flag is
        // expected.
        assertTrue(app.getSharedPreferences("com.batch.user", 0).getBoolean("is_optin_push_news", false));
        // Counts the dialogs shown so far, so only those from the second start are checked.
        int shown = ShadowDialog.getShownDialogs().size();
        AppDriver.start(null);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertFalse(dialog instanceof AlertDialog);
        }
    }

    /** A login hands the account's first name to Batch's user data. */
    @Test
    public void loginSetsTheFirstNameAttribute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.start(null);
        AlertSettings account = new AlertSettings();
        account.mail = "ana@example.org";
        account.name = "Ana";
        account.passMd5 = Md5Util.md5("secret");
        account.token = "h.e30.s";
        // The login method is given as "email"; the idle call after it runs the queued main-looper
        // work before the Batch prefs are read.
        BaseSession.saveLogin(app, account, "email");
        AppDriver.idle();
        assertEquals("Ana", app.getSharedPreferences("com.batch.user", 0).getString("user_firstname", null));
    }
}
