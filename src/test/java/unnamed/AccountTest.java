/*
 * Before each test, the app's static container, session and preferences are dropped so that they
 * are built again against the stub server, and a local broadcast receiver starts recording login
 * and logout actions; after each test the statics are cleared again. Tests drive the screens
 * through their views and use waitFor to poll while background loaders reply and the main looper
 * is idled. They check the outcome in BaseSession, in PreferenceHelper and in fresh server
 * requests such as GetAccountTask. Accounts are made directly with CreateAccountTask under unique
 * e-mails, so no test depends on another's server data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import elleria.App;
import elleria.AppDriver;
import elleria.R;
import elleria.services.AppInitLoadService;
import elleria.stubs.StubServer;
import elleria.ui.account.activity.ActivityAccount;
import elleria.ui.account.activity.ActivityCreateAccount;
import elleria.ui.account.activity.ActivityLogin;
import elleria.ui.account.activity.ActivityModifyPreference;
import elleria.ui.account.activity.ActivityPasswordLost;
import elleria.ui.main.MainActivity;

/**
 * Account jobs on the stub server: sign-up, login, password reset, logout and preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Context context;
    /**
     * Actions of the local login and logout broadcasts, in arrival order; each test instance gets
     * a new list.
     */
    private final List<String> broadcasts = new ArrayList<>();

    /**
     * Points the app at the stub server. The app keeps its service container, session and
     * preferences in statics, which outlive each test's application: they are dropped (the
     * container with the routes that register on it), to be built again for this application.
     * An activity built here without its started services leaves the navigation load flagged as
     * running, which would keep the next test's drawer empty: it is cleared with the rest.
     */
    static void useStubServer() throws Exception {
        StubServer.start();
        // The fields are written on the application instance through reflection; setAccessible
        // lets the write through whatever access modifier they have.
        for (String name : new String[]{"component", "routeRegistry"}) {
            Field field = App.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(RuntimeEnvironment.getApplication(), null);
        }
        clearStatics();
    }

    /** Also run after each test, so no session, guide or load flag is left to later tests. */
    static void clearStatics() {
        // Reset so that a new activity starts its navigation load instead of treating it as
        // already running.
        AppInitLoadService.running = false;
        BaseSession.session = null;
        BaseSession.alertSettings = null;
        PreferenceHelper.preferences = null;
        PreferenceHelper.editor = null;
    }

    @Before
    public void setUp() throws Exception {
        useStubServer();
        context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("action_login");
        filter.addAction("action_logout");
        // The receiver records every action_login and action_logout sent on the local broadcast
        // manager; tests read the list after the main looper has run.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        clearStatics();
    }

    /** Lets the loaders' threads and the main looper run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s; each round sleeps so worker threads can
        // progress, then idles the main looper so the results they posted are delivered.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more makes a timeout fail the test instead of passing it silently.
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the drawer entry once the menu's loader has filled it. */
    static void openMenu(Activity activity, String label) throws InterruptedException {
        // The drawer is the ListFragment tagged "menu"; its list stays empty until its loader
        // delivers, and a click made earlier would find no entry.
        ListView menu = ((ListFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("menu")).getListView();
        waitFor(() -> menu.getAdapter().getCount() > 0);
        AppDriver.openMenu(activity, label);
    }

    static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose text equals the string exactly; a partial match
        // does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String newEmail() {
        // nanoTime makes each address distinct, so a sign-up never meets an account left on the
        // stub server by another test.
        return "viewer" + System.nanoTime() + "@mail.example";
    }

    /** An account made through the app's sign-up request, as the stub server keeps it. */
    static AlertSettings createAccount(Context context, String email, String password) {
        // Runs the sign-up request synchronously on the test thread with the md5 of the password,
        // the same hash a login sends, and returns the account the server answered with.
        return new CreateAccountTask(context, email, Md5Util.md5(password), "Viewer").loadInBackground().body;
    }

    @Test
    public void signUpFormRefusesBadFieldsWithoutARequest() {
        ActivityCreateAccount activity = Robolectric.buildActivity(ActivityCreateAccount.class).setup().get();
        EditText email = activity.findViewById(R.id.main_edit_text_email);
        View submit = activity.findViewById(R.id.main_button_validate);
        // An empty form is refused on the e-mail first.
        submit.performClick();
        assertEquals(activity.getString(R.string.registration_error_email_empty), email.getError().toString());

        // The address has no @ while the other fields are valid, so only the e-mail format is at
        // fault.
        email.setText("viewer.mail.example");
        type(activity, R.id.main_edit_text_pseudo, "Viewer");
        type(activity, R.id.main_edit_text_password, "secret");
        type(activity, R.id.main_edit_text_password_confirm, "secret");
        submit.performClick();
        assertEquals(activity.getString(R.string.registration_error_email_invalid), email.getError().toString());

        email.setText(newEmail());
        // Mismatched passwords are reported in a toast, not as a field error.
        type(activity, R.id.main_edit_text_password_confirm, "other");
        submit.performClick();
        assertEquals(activity.getString(R.string.registration_error_password_mismatch), ShadowToast.getTextOfLatestToast());
        // No loader with id 5478 exists on the content fragment, which the test takes to mean that
        // no request was started.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("content").getLoaderManager().getLoader(5478));
    }

    /** From the drawer: sign-up, opt-ins (PUT settings), promo, account section, logout, login, preferences row. */
    @Test
    public void signUpLogoutAndLoginFromTheMenu() throws Exception {
        MainActivity main = (MainActivity) AppDriver.start(null);
        openMenu(main, "My account");
        main.findViewById(R.id.create_account).performClick();
        // The sign-up activity is built from the intent the main screen started for a result, so
        // its result can be handed back to main later.
        Intent signUp = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityCreateAccount activity = Robolectric.buildActivity(ActivityCreateAccount.class, signUp).setup().get();
        String email = newEmail();
        type(activity, R.id.main_edit_text_email, email);
        type(activity, R.id.main_edit_text_pseudo, "Viewer");
        type(activity, R.id.main_edit_text_password, "secret");
        type(activity, R.id.main_edit_text_password_confirm, "secret");
        activity.findViewById(R.id.main_button_validate).performClick();
        // A successful sign-up replaces the content fragment with the opt-in screen.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("content") instanceof OptinFragment);

        ((CheckBox) activity.findViewById(R.id.optin_main)).setChecked(true);
        activity.findViewById(R.id.main_button_validate).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("content") instanceof CustomGuidePromoFragment);
        // A fresh account request confirms that the ticked opt-in reached the server as the
        // setting "true".
        assertEquals("true", new GetAccountTask(context, BaseSession.getSession(context)).loadInBackground().body.getSetting("optin_main"));
        activity.findViewById(R.id.close_account_creation).performClick();
        assertTrue(activity.isFinishing());

        // Results are not routed between activities built this way, so the sign-up's result code
        // and intent are delivered to main by hand.
        shadowOf(main).receiveResult(signUp, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        AppDriver.idle();
        assertEquals(email, BaseSession.getSession(context).mail);
        // Main then shows the account section for the new session.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("content") instanceof AccountFragment);

        // Logout from the account section's menu, then a login with the new account.
        shadowOf(main).clickMenuItem(R.id.menu_disconnect);
        AppDriver.idle();
        assertFalse(BaseSession.getSession(context).isLoggedIn());
        // Logging out leaves main on the login form, whose fields are filled in below.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("content") instanceof LoginFragment);
        type(main, R.id.main_edit_text_email, email);
        type(main, R.id.main_edit_text_password, "secret");
        main.findViewById(R.id.main_button_validate).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("content") instanceof AccountFragment);
        assertTrue(BaseSession.getSession(context).isLoggedIn());
        // The second row of the account section starts the preferences screen for a result.
        main.findViewById(R.id.main_text_row_two).performClick();
        assertEquals(ActivityModifyPreference.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void loginSendsTheMd5AndOpensTheAccountScreen() throws Exception {
        String email = newEmail();
        createAccount(context, email, "secret");
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        type(activity, R.id.main_edit_text_email, email);
        type(activity, R.id.main_edit_text_password, "secret");
        activity.findViewById(R.id.main_button_validate).performClick();

        // The login activity finishes on success; the extra idle delivers what it posted to the
        // main looper, such as the login broadcast.
        waitFor(activity::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        TaskListener session = BaseSession.getSession(context);
        assertTrue(session.isLoggedIn());
        // The session keeps the md5 of the password, not the password itself, and records email as
        // the way the user signed in.
        assertEquals(Md5Util.md5("secret"), session.passMd5);
        assertEquals("email", session.connectedFrom);
        assertTrue(broadcasts.contains("action_login"));
        // After a login the account screen is started.
        assertEquals(ActivityAccount.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesBadEmailsAndAWrongPassword() throws Exception {
        String email = newEmail();
        createAccount(context, email, "secret");
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText emailField = activity.findViewById(R.id.main_edit_text_email);
        View submit = activity.findViewById(R.id.main_button_validate);
        // A password is typed, yet the empty e-mail is still refused first.
        type(activity, R.id.main_edit_text_password, "wrong");
        submit.performClick();
        assertEquals(activity.getString(R.string.registration_error_email_empty), emailField.getError().toString());
        emailField.setText("viewer.mail.example");
        submit.performClick();
        assertEquals(activity.getString(R.string.registration_error_email_invalid), emailField.getError().toString());

        // A known e-mail with the wrong password reaches the server; the refusal appears as text
        // in the window and the activity stays open.
        emailField.setText(email);
        submit.performClick();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shows(root, "Wrong e-mail or password"));
        assertFalse(BaseSession.getSession(context).isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordResetPrefillsTheEmailAndSendsIt() throws Exception {
        String email = newEmail();
        createAccount(context, email, "secret");
        // extra_email fills in the field when the screen opens.
        Intent intent = new Intent(context, ActivityPasswordLost.class).putExtra("extra_email", email);
        ActivityPasswordLost activity = Robolectric.buildActivity(ActivityPasswordLost.class, intent).setup().get();
        EditText field = activity.findViewById(R.id.email);
        assertEquals(email, field.getText().toString());

        // An unknown address gets an on-screen message and the screen stays open; the known
        // address makes it finish.
        field.setText("nobody@mail.example");
        activity.findViewById(R.id.button_submit).performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "No account for this e-mail"));
        assertFalse(activity.isFinishing());

        field.setText(email);
        activity.findViewById(R.id.button_submit).performClick();
        waitFor(activity::isFinishing);
    }

    /** Logs in as a new account of the stub server, as a successful login does. */
    static AlertSettings logIn(Context context) {
        // A new account of the stub server is saved as the current login with the origin email;
        // passMd5 is set first so the session holds the hash, as it does after a real login.
        AlertSettings profile = createAccount(context, newEmail(), "secret");
        profile.passMd5 = Md5Util.md5("secret");
        BaseSession.saveLogin(context, profile, "email");
        return profile;
    }

    /** The account's details as the details screen shows them: name and e-mail. */
    private static void assertShowsAccount(Fragment details, AlertSettings profile) {
        // Name and e-mail must equal the profile's fields exactly.
        assertEquals(profile.name, ((TextView) details.getView().findViewById(R.id.profile_name)).getText().toString());
        assertEquals(profile.mail, ((TextView) details.getView().findViewById(R.id.profile_email)).getText().toString());
    }

    /** Phone: the drawer's "My account", then its row "My account details". */
    @Test
    public void theAccountSectionOpensTheAccountDetails() throws Exception {
        AlertSettings profile = logIn(context);
        FragmentActivity main = (FragmentActivity) AppDriver.start(null);
        openMenu(main, "My account");
        // On a phone, the first row of the account section replaces the content with the details
        // screen.
        main.findViewById(R.id.main_text_row_one).performClick();
        AppDriver.idle();
        assertShowsAccount(main.getSupportFragmentManager().findFragmentById(R.id.content), profile);
    }

    /** Tablet: the drawer's "My account" opens the account screen, and its menu entry "Profile" the details. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-mdpi")
    public void onATabletTheAccountScreenOpensTheProfile() throws Exception {
        // The qualifiers give an 800 dp smallest width, which selects the tablet layout: "My
        // account" starts ActivityAccount, and that activity's own drawer holds the "Profile"
        // entry.
        AlertSettings profile = logIn(context);
        Activity main = AppDriver.start(null);
        openMenu(main, "My account");
        // The started intent is used to build the account activity, as the system would.
        Intent account = shadowOf(main).getNextStartedActivity();
        ActivityAccount activity = Robolectric.buildActivity(ActivityAccount.class, account).setup().get();
        openMenu(activity, "Profile");
        assertShowsAccount(activity.getSupportFragmentManager().findFragmentByTag("content"), profile);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        logIn(context);
        ActivityAccount activity = Robolectric.buildActivity(ActivityAccount.class).setup().get();
        // The menu handler is called directly with a fake item; idling then delivers the logout
        // broadcast.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BaseSession.getSession(context).isLoggedIn());
        // Logout also drops the cached alert settings.
        assertNull(BaseSession.alertSettings);
        assertTrue(broadcasts.contains("action_logout"));
        assertEquals(ActivityLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferencesAreSavedAndTheMessageGoesBack() throws Exception {
        logIn(context);
        ActivityModifyPreference activity = Robolectric.buildActivity(ActivityModifyPreference.class).setup().get();
        type(activity, R.id.main_edit_text_pseudo, "Renamed");
        // The delay is saved locally as the int preference delay_alarm_device and on the server as
        // the string setting alert_delay_device.
        type(activity, R.id.alert_delay_device, "15");
        activity.findViewById(R.id.main_button_validate).performClick();

        // On success the activity finishes with RESULT_OK and a message extra for the caller to
        // show.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.preferences_saved), shadowOf(activity).getResultIntent().getStringExtra("message"));
        assertEquals(15, PreferenceHelper.getInt(context, "delay_alarm_device"));
        // A new account request checks the server's copy, not only the local one.
        TaskResult<AlertSettings> account = new GetAccountTask(context, BaseSession.getSession(context)).loadInBackground();
        assertEquals("Renamed", account.body.name);
        assertEquals("15", account.body.getSetting("alert_delay_device"));
    }
}
