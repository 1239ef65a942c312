/*
 * Robolectric tests that start the app as a phone against the stub server and compare what its
 * guide screens list with what the stub's listings API returns for the same query. Each test
 * drives the UI by tapping, picking in spinners or setting pager pages, then calls settle so the
 * loads those actions start can finish before anything is read. The expected lists come from stub,
 * ordered by byChannel and reduced by titlesOf, and are compared with the rows that titles lays
 * out. State outlives a test in statics, so setup and teardown reset the broadcast manager and the
 * stored guide. Tests that change a system property, the network or static fields restore them in
 * finally blocks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;

import elleria.AppDriver;
import elleria.R;
import elleria.library.model.gson.program.ProgramLite;
import elleria.stubs.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The TV guide screens on a phone, from the start, against the stub server: the home's pages, the
 * "You" page and a channel's day, the guide by time slot and by channel.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    /**
     * Runs before every test, so each one starts as a phone, with a fresh broadcast manager and an
     * empty guide, whatever ran before.
     */
    @Before
    public void aPhone() throws Exception {
        // what a phone's UI mode service answers (Robolectric's answers "undefined")
        UiModeManager modes = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // Screens that branch on the device type see a normal phone mode from here on.
        shadowOf(modes).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        // The @After method is called here as well, so the first test of this class also drops
        // receivers left by other test classes.
        forgetOtherTestsScreens();
        // no user's guide: other tests may leave one in the preferences the app keeps in a static
        BaseSession.updateGuide(RuntimeEnvironment.getApplication(), "", null, false);
    }

    /** Screens of other tests stay registered in the app-wide LocalBroadcastManager: begin and end with a new one. */
    @After
    public void forgetOtherTestsScreens() throws Exception {
        // The support library's LocalBroadcastManager keeps its singleton in this private static
        // field; with it cleared, the next lookup builds a new manager with no receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The target is null because the field is static.
        instance.set(null, null);
    }

    /** Idles the main looper until the loaders' and tasks' background threads are done. */
    static void settle() throws Exception {
        // Loaders run on the support library's own AsyncTask copy, whose pool is separate from
        // AsyncTask's, so both pools are watched; the class is looked up by name and its field
        // opened by reflection.
        Field pool = Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor loaders = (ThreadPoolExecutor) pool.get(null);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int calm = 0;
        // At most 1000 rounds of about 10 ms each, ending after three quiet rounds in a row; for
        // example, busy at round 5 then quiet at rounds 6, 7 and 8 ends the loop after round 8.
        for (int i = 0; i < 1000 && calm < 3; i++) {
            AppDriver.idle();
            // Queues are checked as well as active counts, because a task just posted waits in the
            // queue before a thread picks it up.
            boolean busy = loaders.getActiveCount() + tasks.getActiveCount() > 0
                    || !loaders.getQueue().isEmpty() || !tasks.getQueue().isEmpty();
            // Any busy round resets the count, so work posted by a callback of a finished task is
            // still waited for.
            calm = busy ? 0 : calm + 1;
            // The sleep gives background threads time to finish between idles of the main looper.
            Thread.sleep(10);
        }
    }

    /**
     * Starts with no intent, waits for the first loads, opens the navigation entry with this
     * label, then waits again for that screen's loads.
     */
    static Activity startAndOpen(String menu) throws Exception {
        Activity activity = AppDriver.start(null);
        settle();
        AppDriver.openMenu(activity, menu);
        settle();
        return activity;
    }

    /**
     * The screen in the main container sits under the tag "content"; tests cast it to the home, or
     * read the guide from its child fragments.
     */
    static Fragment content(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("content");
    }

    /** The texts of the rows' R.id.title views, every row laid out. */
    static List<String> titles(View page) {
        // An exact height of 40000 px makes the RecyclerView lay out every row instead of only
        // those that fit its real height; the width it already has is kept, so rows wrap as on
        // screen.
        RecyclerView list = page.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 40000);
        List<String> titles = new ArrayList<>();
        // After this layout the children run from the top in adapter order, so the list follows
        // the rows' order.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) { // ad rows, which other tests' ad settings may interleave, have none
                titles.add(title.getText().toString());
            }
        }
        // Rows without a title view are left out, so the result can be compared with the titles
        // the stub returns.
        return titles;
    }

    /** The broadcasts the stub's listings API answers for the query. */
    static List<JsonObject> stub(String query) throws Exception {
        // Reads from the stub over HTTP; the listings host is the first path segment under the
        // stub's base URL.
        URL url = new URL(StubServer.get().baseUrl() + "/api-ctr.listings.example/v2/broadcasts.json?" + query);
        try (InputStream in = url.openStream()) {
            // The delimiter \A makes the whole body one token, so next() returns all of it; the
            // broadcasts are the items array under data.
            JsonArray items = new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items");
            // The stream is closed by try-with-resources even when parsing throws.
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement item : items) {
                list.add(item.getAsJsonObject());
            }
            return list;
        }
    }

    static String title(JsonObject broadcast) {
        // Throws if the broadcast has no program object or title, so a stub entry without one
        // fails the test at once.
        return broadcast.getAsJsonObject("program").get("title").getAsString();
    }

    static List<String> tabs(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" instead of throwing, so the
            // assertion still shows every tab.
            texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return texts;
    }

    /** A user's pick in the spinner (Robolectric's setSelection tells the listener of no view). */
    static void pick(Spinner spinner, int position) throws Exception {
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        // Robolectric's setSelection would call the listener with a null view, so the listener is
        // detached while the selection changes.
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(listener);
        // The listener is then called the way a real pick calls it, with the adapter's view for
        // that row and the position used as the id as well.
        listener.onItemSelected(spinner, spinner.getAdapter().getView(position, null, spinner), position, position);
        // A pick usually starts a reload, which is waited for here before the caller reads the
        // screen.
        settle();
    }

    /**
     * Returns the first fragment of the type; fragments of other types before it are skipped.
     */
    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // The message lists the fragments that were there, which shows in the failure what the
        // screen held instead.
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /**
     * Uses child 0, so the list must already be laid out, by titles or by the real layout.
     */
    static ProgramLite tapFirstRowAndGetTheOpenedProgram(View page) {
        RecyclerView list = page.findViewById(R.id.recycler);
        View row = list.getChildAt(0);
        row.performClick();
        // Takes the next activity the app recorded as started and removes it; if the tap started
        // none, this is null and the next line throws.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A program row must open the program detail screen, which is named by class here.
        assertEquals("elleria.ui.programdetail.ActivityProgramDetail", opened.getComponent().getClassName());
        return opened.getParcelableExtra("extra_programlite");
    }

    /** The stub's titles in the order of the default package (1). */
    static List<String> expectedTitles(String query) throws Exception {
        // Stub titles for a query, ordered by the default package's channel numbers, which is the
        // order the home rows are checked against.
        return titlesOf(byChannel(stub(query), 1));
    }

    /**
     * Keeps the order of the list it is given.
     */
    static List<String> titlesOf(List<JsonObject> broadcasts) {
        List<String> titles = new ArrayList<>();
        for (JsonObject broadcast : broadcasts) {
            titles.add(title(broadcast));
        }
        return titles;
    }

    /** The broadcasts (by start time) in the order of their channels' numbers in the package. */
    static List<JsonObject> byChannel(List<JsonObject> broadcasts, int bouquet) {
        // List.sort is stable, so broadcasts of one channel keep the stub's start-time order; for
        // example, numbers 3, 1, 3 give 1, 3, 3 with the two channel-3 broadcasts in their first
        // order. The list is sorted in place and returned.
        broadcasts.sort(Comparator.comparingInt(b -> number(b, bouquet)));
        return broadcasts;
    }

    static int number(JsonObject broadcast, int bouquet) {
        // Each channel lists its number in every package it belongs to, under channelBouquets, as
        // a bouquet id with a channelNumber.
        for (JsonElement number : broadcast.getAsJsonObject("channel").getAsJsonArray("channelBouquets")) {
            if (number.getAsJsonObject().getAsJsonObject("bouquet").get("id").getAsInt() == bouquet) {
                return number.getAsJsonObject().get("channelNumber").getAsInt();
            }
        }
        // A channel outside the package gets 0, so its broadcasts sort before all the package's
        // channels.
        return 0;
    }

    /** The stub's since/until query of the hours from the hour of the day offset from today (device time). */
    static String span(int offset, int hour, int hours) {
        // Starts from the device's local date and time, moved by offset days, then set to the hour
        // at minute and second zero.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // The pattern stops at seconds, so leftover milliseconds never reach the query.
        String since = DateFormatter.formatUtcDate(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // Calendar.add carries over the day, so hour 22 plus 2 hours gives 00:00 of the next day.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return "since=" + since + "&until=" + DateFormatter.formatUtcDate(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    /**
     * The day's date as the home query's date parameter, from the local calendar moved by offset
     * days; DateHelper gets seconds, not milliseconds.
     */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return DateHelper.formatDateUs(calendar.getTimeInMillis() / 1000);
    }

    /** The home's pages of the day; another day drops the "now" page. */
    @Test
    public void theHomeListsTheStubsProgramsOfEachPeriodAndOfThePickedDay() throws Exception {
        // On the first day, index 2 of the home's tabs is the first prime-time page, so its rows
        // are checked against primetimeSlot=1 of today.
        Activity activity = AppDriver.start(null);
        settle();
        HomeFragment home = (HomeFragment) content(activity);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        assertEquals(Arrays.asList("You", "Now", "Tonight", "Prime 2"), tabs(home.getTabLayout()));
        // The page's fragment is created and loaded only once it is current, so the test waits
        // after the switch before reading it.
        pager.setCurrentItem(2);
        settle();
        assertEquals(expectedTitles("bouquets=default&primetimeSlot=1&date=" + day(0)),
                titles(((ProgramPagerAdapter) pager.getAdapter()).getFragmentAt(2).getView()));

        // Day position 2 is the next day: the query below moves to day(1), and the tabs lose the
        // now page.
        pick(activity.findViewById(R.id.actionbar_spinner), 2);

        // Without the now page, index 2 becomes the second prime-time slot.
        assertEquals(Arrays.asList("You", "Prime 1", "Prime 2"), tabs(home.getTabLayout()));
        pager.setCurrentItem(2);
        settle();
        View prime2 = ((ProgramPagerAdapter) pager.getAdapter()).getFragmentAt(2).getView();
        assertEquals(expectedTitles("bouquets=default&primetimeSlot=2&date=" + day(1)), titles(prime2));
        // The tapped row's program must be the one the detail screen gets, matched by title.
        ProgramLite opened = tapFirstRowAndGetTheOpenedProgram(prime2);
        assertEquals(titles(prime2).get(0), opened.Title);
    }

    /** The "You" page lists the channels; a channel opens its day, a program there its detail. */
    @Test
    public void theYouPageOpensAChannelsDayAndItsPrograms() throws Exception {
        // The You page at index 0 lists channels, with each name in the row's placeholder text
        // view.
        Activity activity = AppDriver.start(null);
        settle();
        ViewPager pager = content(activity).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(0);
        settle();
        RecyclerView channels = ((ProgramPagerAdapter) pager.getAdapter()).getFragmentAt(0).getView().findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        // Reads the rows that are laid out; all five channels are children here.
        for (int i = 0; i < channels.getChildCount(); i++) {
            names.add(((TextView) channels.getChildAt(i).findViewById(R.id.placeholder)).getText().toString());
        }
        assertEquals(Arrays.asList("Canal Un", "Etoile TV", "Horizon", "Nova 4", "Infos 24"), names);

        // Opens the third channel, the one the expected query asks for as channel 103.
        channels.getChildAt(2).performClick();
        settle();

        // The channel's day opens as a fragment of the activity, not under a fixed tag, so it is
        // found by its type.
        ChannelDetailFragment sheet = find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), ChannelDetailFragment.class);
        View day = sheet.getChildFragmentManager().getFragments().get(0).getView();
        // The channel's page lists the whole local day, from 00:00 for 24 hours.
        assertEquals(expectedTitles("channels=103&" + span(0, 0, 24)), titles(day));
        tapFirstRowAndGetTheOpenedProgram(day);
    }

    /** The guide by time lists every channel of the package with its programs in the slot of the clock. */
    @Test
    public void theGuideByTimeListsTheChannelsProgramsOfTheSlot() throws Exception {
        // The guide's pager has one page per two-hour slot of the day.
        Activity activity = startAndOpen("TV guide");
        TvGuideFragment guide = (TvGuideFragment) content(activity).getChildFragmentManager().getFragments().get(0);
        int slot = guide.mViewPager.getCurrentItem();
        // The current page follows the clock; for example, at 15:40 the slot is 7, which covers
        // 14:00 to 16:00.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 2, slot);
        List<String> rows = new ArrayList<>();
        String channel = null;
        // The expected rows are built from the stub's broadcasts of that slot, sorted by channel
        // number in the default package.
        for (JsonObject broadcast : byChannel(stub("bouquets=default&" + span(0, 2 * slot, 2)), 1)) {
            String name = broadcast.getAsJsonObject("channel").get("title").getAsString();
            // A new channel name adds its upper-cased title as a header row before that channel's
            // programs, which works because the sort keeps each channel's broadcasts together.
            if (!name.equals(channel)) {
                rows.add(name.toUpperCase());
                channel = name;
            }
            rows.add(title(broadcast));
        }
        // Header rows also carry a title view, so titles returns headers and programs in one list.
        assertEquals(rows, titles(guide.mPageAdapter.getFragmentAt(slot).getView()));
    }

    /** The guide by channel has a page per channel of the package, with its day, today or the picked one. */
    @Test
    public void theGuideByChannelShowsEachChannelsDayOfThePickedDate() throws Exception {
        // The second item of the bottom navigation switches the guide to one page per channel.
        Activity activity = startAndOpen("TV guide");
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
        settle();
        GuideFragment guide = (GuideFragment) content(activity).getChildFragmentManager().getFragments().get(0);
        // The tabs are the default package's channels in their numbered order.
        assertEquals(Arrays.asList("Canal Un", "Etoile TV", "Horizon", "Nova 4", "Infos 24"), tabs(guide.tabLayout));
        Spinner days = activity.findViewById(R.id.actionbar_spinner);
        assertEquals("Today", days.getSelectedItem());

        // Position 2 of the days spinner is the next day; the test then shows the third channel's
        // page, which is channel 103.
        pick(days, 2);
        guide.viewPager.setCurrentItem(2);
        settle();

        assertEquals("Tomorrow", days.getSelectedItem());
        // That page lists the channel's whole next local day.
        assertEquals(expectedTitles("channels=103&" + span(1, 0, 24)), titles(guide.pageAdapter.getFragmentAt(2).getView()));
    }

    /**
     * Shows a home page by position, waits for its load, then returns the view of that page's
     * fragment.
     */
    static View homePage(Activity activity, int position) throws Exception {
        ViewPager pager = content(activity).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        settle();
        return ((ProgramPagerAdapter) pager.getAdapter()).getFragmentAt(position).getView();
    }

    /** A package picked in the home's filter drawer reloads the pages with its channels in its order. */
    @Test
    public void aPackagePickedInTheFilterReloadsTheHomeWithItsChannels() throws Exception {
        Activity activity = AppDriver.start(null);
        settle();
        // The filter is opened from the options menu; its packages spinner is the first child of
        // the filter view.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Spinner packages = (Spinner) ((ViewGroup) activity.findViewById(R.id.package_filter)).getChildAt(0);
        int cable = 0;
        // Searches the spinner's entries by title rather than by a fixed position.
        while (!"Cable".equals(((ChannelSection) packages.getItemAtPosition(cable)).title)) {
            cable++;
        }

        pick(packages, cable);

        // The Cable package is bouquet 2, so both the query and the channel order use it; page 2
        // is today's first prime-time page.
        assertEquals(titlesOf(byChannel(stub("bouquets=2&primetimeSlot=1&date=" + day(0)), 2)), titles(homePage(activity, 2)));
    }

    /** Item 7: a changed guide reloads the home's pages with one program of each of its channels, in its order. */
    @Test
    public void aChangedGuideReloadsTheHomeWithItsChannels() throws Exception {
        Activity activity = AppDriver.start(null);
        settle();
        try {
            // The guide is given as a comma-separated list of channel ids; here 104 comes before
            // 101.
            BaseSession.updateGuide(activity, "104,101", null, false);
            settle();
            List<String> expected = new ArrayList<>();
            for (String channel : new String[] {"104", "101"}) {
                // Only the first program of each channel is expected, in the order the guide lists
                // the channels, not by channel number.
                expected.add(expectedTitles("channels=" + channel + "&primetimeSlot=1&date=" + day(0)).get(0));
            }
            assertEquals(expected, titles(homePage(activity, 2)));
        } finally {
            // The guide goes back to empty even when an assertion fails, so later tests start
            // without it.
            BaseSession.updateGuide(activity, "", null, false);
        }
    }

    /** Item 7: with the stub down a page offers a retry, telling when the device is not connected; retry loads it. */
    @Test
    public void aPageThatCannotLoadOffersRetryAndTellsWhenNotConnected() throws Exception {
        Activity activity = AppDriver.start(null);
        settle();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored at the end.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // While this property is set, the stub's answers make the page's load fail.
        System.setProperty(StubServer.DOWN, "true");
        try {
            // Day position 3 is two days ahead, which the query below uses as day(2); on a day
            // other than today, page 1 is the first prime-time page.
            pick(activity.findViewById(R.id.actionbar_spinner), 3);
            View page = homePage(activity, 1);
            View reload = page.findViewById(R.id.reload);
            View notConnected = page.findViewById(R.id.reload_tv_notconnected);
            // On a failed load the reload view shows, but the not-connected text stays hidden
            // while the device still has a network.
            assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(reload.getVisibility(), notConnected.getVisibility()));

            shadowOf(connectivity).setActiveNetworkInfo(null);
            // The not-connected text appears only after the app receives the connectivity
            // broadcast, with no active network and the no-connectivity flag set.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
            settle();
            assertEquals(View.VISIBLE, notConnected.getVisibility());

            shadowOf(connectivity).setActiveNetworkInfo(online);
            System.clearProperty(StubServer.DOWN);
            // With the network and the stub back, tapping the retry text reloads the page; the
            // reload view then hides and the rows match the stub.
            page.findViewById(R.id.reload_tv_text).performClick();
            settle();
            assertEquals(View.GONE, reload.getVisibility());
            assertEquals(expectedTitles("bouquets=default&primetimeSlot=1&date=" + day(2)), titles(page));
        } finally {
            // Both are restored even when an assertion fails, so later tests get a working stub
            // and network.
            System.clearProperty(StubServer.DOWN);
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    /** The JSON the grid page hands to the bridge, from "var name = ...;" of its script. */
    static String pageVar(String html, String name) {
        // The added 7 is the length of "var " plus " = "; for the name channels, start lands just
        // after "var channels = ". The value ends at the next semicolon followed by a newline.
        int start = html.indexOf("var " + name + " = ") + name.length() + 7;
        return html.substring(start, html.indexOf(";\n", start));
    }

    /** On a tablet the drawer's grid shows the stub's grid of the picked day and package; the page's bridge opens a program. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-mdpi")
    public void theTabletGridShowsTheStubsGridOfThePackageAndOpensAProgram() throws Exception {
        // the device type and the navigation are read once a process: this one's may have been a phone's
        Field tablet = AppConfig.class.getDeclaredField("tablet");
        // The device type and the saved navigation are private statics, read and written here by
        // reflection.
        Field navigation = AppTheme.class.getDeclaredField("navigationState");
        tablet.setAccessible(true);
        navigation.setAccessible(true);
        Object phoneNavigation = navigation.get(null);
        // The old values are kept, so the phone setup can come back once the activity has started.
        boolean wasTablet = tablet.getBoolean(null);
        tablet.setBoolean(null, true);
        navigation.set(null, null);
        // With the navigation cleared and the tablet flag set, loading the navigation again gives
        // the tablet's menu, which has the Grid entry.
        AppTheme.loadNavigation(RuntimeEnvironment.getApplication(), null);
        Activity activity;
        try {
            activity = startAndOpen("Grid");
        } finally {
            // The statics are restored right after the start, before any assertion can fail, so
            // later tests see the phone values again.
            tablet.setBoolean(null, wasTablet);
            navigation.set(null, phoneNavigation);
        }
        // The grid is a child of the content screen, under the tag "contentguide".
        ProgramGridFragment grid = (ProgramGridFragment) content(activity).getChildFragmentManager().findFragmentByTag("contentguide");
        // Locale.US keeps the digits of the date plain ASCII, as in the URL.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String url = shadowOf(grid.webView).getLastLoadedUrl();
        // The URL itself is the failure message, which shows what was loaded.
        assertTrue(url, url.contains("/grid-api.example/grid/android?") && url.contains("&date=" + today + "&package=default&"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The package and day spinners are the action views of two toolbar menu items, each inside
        // a layout.
        Spinner packages = (Spinner) ((ViewGroup) toolbar.getMenu().findItem(R.id.item_package).getActionView()).getChildAt(0);
        // Package position 1 is package 2 in the URL, and day position 2 is tomorrow.
        pick(packages, 1);
        pick((Spinner) ((ViewGroup) toolbar.getMenu().findItem(R.id.item_day).getActionView()).getChildAt(0), 2);
        url = shadowOf(grid.webView).getLastLoadedUrl();
        Calendar tomorrow = Calendar.getInstance(); // not now + 24 h: a day of a change of hour has 23 or 25
        tomorrow.add(Calendar.DATE, 1);
        assertTrue(url, url.contains("&date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + "&package=2&"));

        String html;
        // The test fetches the same grid page from the stub to read the data its script hands to
        // the bridge.
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The app registers the bridge under the name Android; the test calls its methods as the
        // page's script would.
        JsBridge bridge = (JsBridge) shadowOf(grid.webView).getJavascriptInterface("Android");
        bridge.setChannels(pageVar(html, "channels"));
        assertEquals(1 + 6, grid.timeRow.getChildCount()); // the column of the channels of package 2
        // The first broadcast of the page's data is handed to the bridge, which must open the
        // program detail for it.
        JsonObject broadcast = new JsonParser().parse(pageVar(html, "broadcasts")).getAsJsonArray().get(0).getAsJsonObject();
        bridge.showProgram(broadcast.toString());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(title(broadcast), ((ProgramLite) opened.getParcelableExtra("extra_programlite")).Title);
    }
}
