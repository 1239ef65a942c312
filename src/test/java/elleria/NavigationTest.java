/*
 * Starts the app through AppDriver under Robolectric and checks which screen each way of
 * navigating ends on: drawer entries, section ids in the RouteRegistry, a section with no route, a
 * menu filter that fails, the drawer built from the server's navigation on phone and tablet, bad
 * remote configs, and deep links. Some process-wide static state (AppConfig's launch and tablet
 * flags, AppTheme's navigation state and UserAgentInterceptor's cached User-Agent) is overwritten
 * by reflection for a test and put back in a finally block, so the tests that follow see the
 * values from before. Routes added to StubServer inside a test count how many requests reached
 * them.
 */
package elleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import elleria.library.model.init.NavigationCommon;
import elleria.section.star.ui.ActivityStar;
import elleria.services.AppInitLoadService;
import elleria.stubs.StubServer;
import elleria.ui.custom_guide.ActivityCustomGuide;
import elleria.ui.main.MainActivity;
import elleria.ui.programdetail.ActivityProgramDetail;
import elleria.ui.search.ActivitySearch;
import unnamed.AppConfig;
import unnamed.AppTheme;
import unnamed.BaseAppCompatActivity;
import unnamed.BroadcastListFragment;
import unnamed.CampaignReceiver;
import unnamed.GuideFragment;
import unnamed.InitLoadStarter;
import unnamed.LoginFragment;
import unnamed.NavigationFragment;
import unnamed.NewsCategoriesFragment;
import unnamed.ResponseHelper;
import unnamed.RouteRegistry;
import unnamed.SlideShowListFragment;
import unnamed.TvGuideFragment;
import unnamed.UserAgentInterceptor;
import unnamed.VideoCategoriesFragment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The fragment tagged "content" is the screen in the main area. The cast means this helper
     * works only for FragmentActivity subclasses.
     */
    private static Fragment content(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("content");
    }

    /** A drawer entry with children opens the bottom navigation, on its first child. */
    @Test
    public void drawerEntryOpensItsSection() throws Exception {
        Activity activity = AppDriver.start(null);
        AppDriver.openMenu(activity, "TV guide");
        Fragment section = content(activity);
        assertTrue(String.valueOf(section), section instanceof NavigationFragment);
        // The TV guide entry maps to the "programs" section, and its first child fragment is the
        // hourly TV guide.
        assertEquals("programs", ((NavigationFragment) section).getSectionId());
        assertTrue(section.getChildFragmentManager().getFragments().get(0) instanceof TvGuideFragment);
    }

    /** Each section id opens its screen; the tablet grid is no route on a phone. */
    @Test
    public void sectionsOpenTheirScreens() throws Exception {
        BaseAppCompatActivity activity = (BaseAppCompatActivity) AppDriver.start(null);
        RouteRegistry routes = ((App) activity.getApplication()).getRouteRegistry();
        // Each pair maps a section id to the class it must open. Screens that are activities come
        // back as an Intent, and the check compares the class name of that Intent's component.
        Object[][] expected = {
                {"home", CampaignReceiver.class}, {"program_hour", TvGuideFragment.class},
                {"program_channel", GuideFragment.class}, {"reminders", BroadcastListFragment.class},
                {"login", LoginFragment.class}, {"news", NewsCategoriesFragment.class},
                {"video", VideoCategoriesFragment.class}, {"slideshow", SlideShowListFragment.class},
                {"search", ActivitySearch.class}, {"customguide", ActivityCustomGuide.class}};
        for (Object[] route : expected) {
            Object opened = routes.getRoute((String) route[0]).createFragment(activity, (String) route[0]);
            Object type = opened instanceof Intent ? ((Intent) opened).getComponent().getClassName() : opened.getClass().getName();
            // The route id is the assertion message, so a failure names the section.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), type);
        }
        assertFalse(routes.hasRoute("program_grid"));
        // buildIntent reads the program id from the link path and the broadcast id from its query,
        // which puts 42 and 7 into the extras.
        Intent detail = routes.getRoute("program").buildIntent(activity, "program", android.net.Uri.parse("ctr://program/42?broadcastId=7"));
        assertEquals(42, detail.getIntExtra("extra_program_id", -1));
        assertEquals(7, detail.getIntExtra("extra_broadcast_id", -1));
    }

    /** A section id the phone has no route for opens the home screen. */
    @Test
    public void sectionWithNoRouteOpensHome() throws Exception {
        AppDriver.start(null);
        // program_grid has no route on a phone, so building MainActivity with it must fall back to
        // the home fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_section_id", "program_grid");
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // idle runs the main looper's pending work, including the fragment transaction, before the
        // content is checked.
        AppDriver.idle();
        assertTrue(content(activity) instanceof CampaignReceiver);
    }

    /** An entry whose filter fails asks first; its button opens the fail action's section. */
    @Test
    public void failedFilterAsksThenOpensTheFailAction() throws Exception {
        Activity activity = AppDriver.start(null);
        // The menu item's only filter requires a connected account. The test session is not logged
        // in, so needResolution returns the fail action alertview.
        NavigationCommon.MenuItem item = new Gson().fromJson("{\"id\": \"profil\", \"label\": \"Profile\", \"filters\": [{"
                + "\"type\": \"account\", \"conditions\": [\"connected\"], \"fail_action\": {\"id\": \"alertview\","
                + " \"label\": \"Log in to see your profile\", \"button\": {\"id\": \"login\", \"label\": \"Log in\"}}}]}",
                NavigationCommon.MenuItem.class);
        assertEquals("alertview", item.needResolution(activity).Id);

        ((unnamed.HomeActivity) activity).accepts(item);
        // accepts queues the dialog, and idle lets it show before ShadowDialog reads the latest
        // dialog.
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Log in to see your profile", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button carries the fail action's button id, login, so clicking it puts
        // LoginFragment in the content area.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(content(activity) instanceof LoginFragment);
    }

    /** From the second launch the drawer shows the server's navigation for the device the User-Agent names. */
    private static List<String> drawerOnASecondLaunch(boolean tablet) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the launch count, device type, navigation and User-Agent are read once a process
        Field[] state = {AppConfig.class.getDeclaredField("firstLaunch"), AppConfig.class.getDeclaredField("tablet"),
                AppTheme.class.getDeclaredField("navigationState"), UserAgentInterceptor.class.getDeclaredField("userAgent")};
        Object[] was = new Object[state.length];
        // firstLaunch false makes this count as a later launch. Clearing navigationState and
        // userAgent forces both to be built again with the tablet flag given.
        Object[] now = {false, tablet, null, null};
        for (int i = 0; i < state.length; i++) {
            state[i].setAccessible(true);
            was[i] = state[i].get(null);
            state[i].set(null, now[i]);
        }
        // as a phone or tablet reports it (Robolectric's UI mode manager names no type)
        shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        // Recomputes the User-Agent now that its cached value is cleared, so that it names the
        // device type before loadNavigation requests the init URL.
        UserAgentInterceptor.buildUserAgent(app, R.string.app_name);
        try {
            // The navigation must be loaded before AppDriver.start, because the drawer is built
            // from it when the activity starts.
            AppTheme.loadNavigation(app, ResponseHelper.buildInitUrl(app, app.getString(R.string.hockeyapp)));
            Activity activity = AppDriver.start(null);
            ListAdapter menu = ((ListFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("menu")).getListAdapter();
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < menu.getCount(); i++) {
                // Only MenuItem rows are collected; other rows of the adapter are skipped.
                if (menu.getItem(i) instanceof NavigationCommon.MenuItem) {
                    ids.add(((NavigationCommon.MenuItem) menu.getItem(i)).Id);
                }
            }
            return ids;
        } finally {
            for (int i = 0; i < state.length; i++) {
                // The saved values are restored even when the load or the start throws, so other
                // tests keep the original static state.
                state[i].set(null, was[i]);
            }
        }
    }

    @Test
    public void secondLaunchOnAPhoneKeepsTheSections() throws Exception {
        assertEquals(Arrays.asList("home", "programs", "customguide", "news", "video", "slideshow", "search",
                "reminders", "account", "note"), drawerOnASecondLaunch(false));
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-mdpi")
    public void secondLaunchOnATabletKeepsTheSections() throws Exception {
        // The tablet drawer adds program_grid and settings to the phone list. The Config
        // qualifiers make the resources tablet-sized as well.
        assertEquals(Arrays.asList("home", "programs", "program_grid", "customguide", "news", "video", "slideshow",
                "search", "reminders", "account", "settings", "note"), drawerOnASecondLaunch(true));
    }

    /** An empty remote config is tried again up to the third attempt, a refused one is not. */
    @Test
    public void badRemoteConfigKeepsTheBundledNavigation() throws Exception {
        AppDriver.start(null);
        AtomicInteger empty = new AtomicInteger();
        AtomicInteger refused = new AtomicInteger();
        // Each route counts its requests, so the test can see how many times the loader asked
        // again.
        StubServer.get().route("GET", "/init-empty", call -> {
            empty.incrementAndGet();
            return StubServer.Reply.text(200, "application/json", "");
        });
        StubServer.get().route("GET", "/init-refused", call -> {
            refused.incrementAndGet();
            return StubServer.Reply.text(200, "application/json", "{\"success\": false}");
        });
        Field firstLaunch = AppConfig.class.getDeclaredField("firstLaunch");
        firstLaunch.setAccessible(true);
        Object wasFirst = firstLaunch.get(null);
        // firstLaunch is false so that the remote init is fetched as on a later launch; the old
        // value is restored in the finally block.
        firstLaunch.set(null, false);
        try {
            InitLoadStarter.INSTANCE.startInitLoad(RuntimeEnvironment.getApplication(), StubServer.get().baseUrl() + "/init-empty", 1);
            // runStartedServices runs the queued service work, so the counters are final when they
            // are read.
            AppDriver.runStartedServices();
            // The empty answer is requested twice, while the answer with success false is
            // requested only once.
            assertEquals(2, empty.get());
            InitLoadStarter.INSTANCE.startInitLoad(RuntimeEnvironment.getApplication(), StubServer.get().baseUrl() + "/init-refused", 1);
            AppDriver.runStartedServices();
            assertEquals(1, refused.get());
            // The service must have finished, and the first menu label of section 1 must still be
            // the bundled "TV guide".
            assertFalse(AppInitLoadService.running);
            assertEquals("TV guide", AppTheme.getNavigationSection(1).Menu.get(0).Label);
        } finally {
            firstLaunch.set(null, wasFirst);
        }
    }

    /** A deep link of the manifest's scheme opens its screen. */
    @Test
    public void deepLinkOpensTheProgram() throws Exception {
        Activity activity = AppDriver.start("ctr://program/5002");
        assertEquals(ActivityProgramDetail.class, activity.getClass());
        // The path segment of the link becomes the program id extra, 5002.
        assertEquals(5002, activity.getIntent().getIntExtra("extra_program_id", -1));
    }

    /** The site's person page link is let in and opens its screen. */
    @Test
    public void sitePersonLinkOpensItsScreen() throws Exception {
        Activity person = AppDriver.start("https://www.site.example/biographie/9005-person/");
        assertEquals(ActivityStar.class, person.getClass());
        // The activity is not finishing, which shows the site link was accepted instead of being
        // turned away.
        assertFalse(person.isFinishing());
    }
}
