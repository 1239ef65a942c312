/*
 * Robolectric tests that drive the app through its UI as a user would. They cover the settings
 * screen (cache, tutorials, version row, news push, licences), the rating prompt's launch-count
 * and postpone-date rules, the partner and share menu items, the program detail tutorial and the
 * launcher shortcuts. Before each test, PreferenceHelper's static preference cache is pointed at
 * this test's application, and a fake browser is registered so that VIEW and SEND intents resolve.
 * The helpers build on one another: openSettings clicks the toolbar item, follow starts the
 * activity named by the last started intent, and pref and tap locate a preference by its key
 * string.
 */
package elleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import elleria.ui.settings.ActivitySettings;
import elleria.ui.thirdlibraries.ThirdLibrariesActivity;
import unnamed.PartnerDialog;
import unnamed.PreferenceHelper;
import unnamed.PushHelper;
import unnamed.RatingDialogFragment;
import unnamed.TvGuideFragment;

/** Settings, licences, rating prompt, partner and share, tutorials, launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPromptsTest {

    /**
     * Milliseconds in one day, used to check the rating prompt's postponed dates.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Cast to App in the rating tests so they can set its launch count field directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A new process: the preference helper holds this test's application's preferences, not
     * the previous one's. The phone has a browser and a store app, and an app to share with.
     */
    @Before
    public void freshProcessWithApps() throws Exception {
        // PreferenceHelper holds its preferences and editor in static fields, and these outlive
        // the application that Robolectric recreates for each test. Without this reset it would
        // keep using the previous test's preferences. Here the editor is set to null and the
        // preferences field is set to this application's default preferences.
        for (String cached : new String[] {"preferences", "editor"}) {
            java.lang.reflect.Field field = PreferenceHelper.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, cached.equals("editor") ? null : PreferenceManager.getDefaultSharedPreferences(app));
        }
        // One fake activity answers VIEW for http, https and market links and SEND for plain text.
        // This gives the store page, the library links, the partner link and the share chooser an
        // activity to resolve to.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        view.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, send);
    }

    /**
     * Takes the next intent the app started from Robolectric's record, or null if there is none;
     * each call consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity follow(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so the intent must be explicit. It then
        // runs create, start and resume through setup and lets pending work finish, as the system
        // would after startActivity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppDriver.idle();
        return activity;
    }

    /**
     * Opens settings from the home screen's toolbar menu and returns the settings activity that
     * was started.
     */
    private Activity openSettings() throws Exception {
        Activity home = AppDriver.start(null);
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        return follow(nextStarted());
    }

    private static Preference pref(Activity settings, int key) {
        // The settings are a platform PreferenceFragment in the content container, and its
        // preferences are looked up by the string the key resource holds.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        return fragment.findPreference(settings.getString(key));
    }

    /** As the user: taps the row of the preference in the settings list. */
    private static void tap(Activity settings, int key) {
        // Matches the row by identity between the adapter item and the Preference, then clicks it
        // with position and id both i, as a user tap would. If no row holds that preference, it
        // fails.
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref(settings, key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row " + settings.getString(key));
    }

    private static Fragment dialog(Activity activity) {
        // The prompts these tests check are support fragments added under the tag "dialog"; this
        // returns null when none is present.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private long nextRateAsk() {
        // Gives 0 when no postpone date has been saved.
        return PreferenceManager.getDefaultSharedPreferences(app).getLong("pref_next_ask_date_for_rate", 0L);
    }

    /** Settings from the toolbar; the cache size drops when cleared; tutorials reset show the drawer one again. */
    @Test
    public void settingsClearTheCacheAndResetTheTutorials() throws Exception {
        // On a first start the drawer tutorial is shown, and it is gone once dismissed.
        Activity home = AppDriver.start(null);
        assertTrue(AppDriver.texts(home).contains(app.getString(R.string.tutorial_drawer)));
        home.findViewById(R.id.tutorial_dismiss).performClick();
        AppDriver.idle();
        assertFalse(AppDriver.texts(home).contains(app.getString(R.string.tutorial_drawer)));

        // Writes 3 * 1024 * 1024 bytes under the cache directory. The summary reads "3 Mo" before
        // clearing and "0 Ko" after, which proves the clear removed the file.
        try (FileOutputStream out = new FileOutputStream(new java.io.File(app.getCacheDir(), "images"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        Activity settings = follow(nextStarted());
        assertEquals(ActivitySettings.class, settings.getClass());
        assertEquals("Settings", ((android.support.v7.app.AppCompatActivity) settings).getSupportActionBar().getTitle());
        assertEquals("Cache size: 3 Mo", pref(settings, R.string.pref_key_clear_cache).getSummary());
        tap(settings, R.string.pref_key_clear_cache);
        assertEquals("Cache size: 0 Ko", pref(settings, R.string.pref_key_clear_cache).getSummary());
        assertTrue(AppDriver.texts(settings).contains("Cache cleared"));

        // After the reset, a new home screen shows the drawer tutorial again even though it was
        // dismissed above.
        tap(settings, R.string.pref_key_reset_tutorials);
        assertTrue(AppDriver.texts(AppDriver.start(null)).contains(app.getString(R.string.tutorial_drawer)));
    }

    /** The version row shows version and premium code; only the fifth tap copies the debug info. */
    @Test
    public void fifthTapOnTheVersionCopiesDebugInfo() throws Exception {
        Activity settings = openSettings();
        assertTrue(String.valueOf(pref(settings, R.string.pref_key_version).getSummary()).startsWith("2.3.4 (1)"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first four taps leave the clipboard empty; only the fifth copies text that holds the
        // instance id and user agent lines.
        for (int i = 0; i < 4; i++) {
            tap(settings, R.string.pref_key_version);
        }
        assertFalse(clipboard.hasPrimaryClip());
        tap(settings, R.string.pref_key_version);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("firebase-instance-id : ") && copied.contains("user-agent : "));
    }

    /** The news switch subscribes the push segment and unsubscribes it. */
    @Test
    public void newsSwitchFollowsThePushSegment() throws Exception {
        Activity settings = openSettings();
        // Each tap toggles the switch. Starting from off, the first tap opts in to push and the
        // second opts out.
        tap(settings, R.string.pref_key_news_push);
        assertTrue(PushHelper.isPushOptIn(app));
        tap(settings, R.string.pref_key_news_push);
        assertFalse(PushHelper.isPushOptIn(app));
    }

    /** Licences from settings, sorted by name; a tap opens the library's link. */
    @Test
    public void licencesAreSortedAndOpenTheirLink() throws Exception {
        Activity settings = openSettings();
        tap(settings, R.string.pref_key_licences);
        Activity licences = follow(nextStarted());
        assertEquals(ThirdLibrariesActivity.class, licences.getClass());
        RecyclerView list = licences.findViewById(R.id.list);
        // Lays out a tall list so all twelve rows become attached children, since a RecyclerView
        // only creates rows that fit within its bounds.
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // Exactly twelve libraries are listed, and their displayed order already equals String's
        // natural, case-sensitive order.
        assertEquals(12, names.size());
        List<String> sorted = new ArrayList<>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
        // The child index equals the name index because the names were collected in child order.
        list.getChildAt(names.indexOf("Gson")).performClick();
        assertEquals("https://github.com/google/gson", nextStarted().getDataString());
    }

    /** Rate from the menu opens the store page and postpones the prompt 210 days. */
    @Test
    public void rateFromTheMenuOpensTheStore() throws Exception {
        Activity home = AppDriver.start(null);
        // The menu item opens the rating dialog. Its rate button starts a market link, sets the
        // next ask date to now plus 210 days and dismisses the dialog.
        shadowOf(home).clickMenuItem(R.id.menu_rate);
        AppDriver.idle();
        dialog(home).getView().findViewById(R.id.rate_app).performClick();
        AppDriver.idle();
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));
        // The one-minute tolerance covers the time between the app writing the date and this read.
        assertEquals(System.currentTimeMillis() + 210 * DAY, nextRateAsk(), 60000L);
        assertNull(dialog(home));
    }

    /** The drawer's "Rate the app" entry (route note) asks for a rating. */
    @Test
    public void drawerEntryAsksForARating() throws Exception {
        Activity home = AppDriver.start(null);
        AppDriver.openMenu(home, "Rate the app");
        assertTrue(String.valueOf(dialog(home)), dialog(home) instanceof RatingDialogFragment);
    }

    /** The 21st launch asks by itself; "later" asks again in 28 days. */
    @Test
    public void twentyFirstLaunchAsksAndLaterPostpones() throws Exception {
        // A count of 21 with no postpone date saved makes the prompt appear at start with no menu
        // tap. "Later" then moves the next ask date to now plus 28 days.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_nb_launch", 21).commit();
        ((App) app).launchCount = 21; // App.onCreate has read the count already
        Activity home = AppDriver.start(null);
        dialog(home).getView().findViewById(R.id.rate_later).performClick();
        AppDriver.idle();
        assertEquals(System.currentTimeMillis() + 28 * DAY, nextRateAsk(), 60000L);
    }

    /** A launch before the postponed date, or the 20th, does not ask. */
    @Test
    public void noPromptBeforeTheDateOrTheLaunchCount() throws Exception {
        // First case: 30 launches, but the next ask date is a day ahead, so no prompt appears.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_nb_launch", 30)
                .putLong("pref_next_ask_date_for_rate", System.currentTimeMillis() + DAY).commit();
        ((App) app).launchCount = 30;
        assertFalse(dialog(AppDriver.start(null)) instanceof RatingDialogFragment);
        ((App) app).launchCount = null;
        // Second case: the field is cleared, the saved count is 20 and no postpone date remains.
        // The launch count alone keeps the prompt away.
        PreferenceHelper.putInt(app, "pref_nb_launch", 20);
        PreferenceHelper.remove(app, "pref_next_ask_date_for_rate");
        assertFalse(dialog(AppDriver.start(null)) instanceof RatingDialogFragment);
    }

    /** The partner dialog opens the partner's page; share sends the site's address. */
    @Test
    public void partnerLinkAndShareTheApp() throws Exception {
        Activity home = AppDriver.start(null);
        shadowOf(home).clickMenuItem(R.id.menu_partner);
        AppDriver.idle();
        assertTrue(dialog(home) instanceof PartnerDialog);
        // The partner button opens the partner's address through the fake browser.
        dialog(home).getView().findViewById(R.id.partner).performClick();
        assertEquals("http://www.partner.example", nextStarted().getDataString());

        // Share goes through a chooser that wraps a SEND intent. The wrapped text must start with
        // the slogan and end with a short-link address, as the regular expression requires.
        shadowOf(home).clickMenuItem(R.id.menu_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches("Every TV program.* http://\\S+/short-link\\.example/\\S+"));
    }

    /** The program detail shows its tutorial until dismissed. */
    @Test
    public void programDetailTutorialIsDismissed() throws Exception {
        // Opens program 5002's detail straight from its deep link. Dismissing the tutorial hides
        // it and stores its seen flag as true.
        Activity detail = AppDriver.start("ctr://program/5002");
        assertTrue(AppDriver.texts(detail).contains(app.getString(R.string.tutorial_program_detail)));
        detail.findViewById(R.id.button_dismiss).performClick();
        AppDriver.idle();
        assertFalse(AppDriver.texts(detail).contains(app.getString(R.string.tutorial_program_detail)));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_tuto_prgdetail_seen", false));
    }

    /** The launcher gets the shortcuts at start; the guide one opens the guide and is reported as used. */
    @Test
    public void launcherShortcutOpensTheGuide() throws Exception {
        AppDriver.start(null);
        // The shortcuts are published as dynamic shortcuts when the app starts, with search first
        // and the guide second.
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("search", shortcuts.get(0).getId());
        assertEquals("tv_guide", shortcuts.get(1).getId());

        // The shortcut intent names its activity, so follow can start it. The guide fragment is
        // the first child of the content fragment, and Robolectric's shadow shortcut manager
        // records tv_guide as reported used.
        FragmentActivity main = (FragmentActivity) follow(shortcuts.get(1).getIntent());
        Fragment content = main.getSupportFragmentManager().findFragmentByTag("content");
        assertTrue(String.valueOf(content), content.getChildFragmentManager().getFragments().get(0) instanceof TvGuideFragment);
        org.robolectric.shadows.ShadowShortcutManager launcher = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(ShortcutManager.class));
        assertTrue(launcher.getReportedShortcutsUsed().contains("tv_guide"));
    }
}
