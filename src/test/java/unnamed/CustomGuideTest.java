/*
 * Tests the custom guide end to end on the stub server: the editor opened from the drawer, the
 * add-channels screen with its filter, saving with the sync to the account, the merge of the local
 * and account guides at login, and the conversion of a guide kept under an old key. setUp records,
 * in channelCounts, the channel count of every local guide-change broadcast, and tearDown resets
 * the static state that the AccountTest helpers use. Robolectric does not launch started
 * activities, so the tests take each started intent from the shadow, build the activity themselves
 * and hand results back by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AccountTest.waitFor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import elleria.App;
import elleria.AppDriver;
import elleria.R;
import elleria.library.databases.GuideDb;
import elleria.library.model.gson.channel.ChannelLite;
import elleria.stubs.StubServer;
import elleria.ui.custom_guide.ActivityCustomGuide;
import elleria.ui.custom_guide.ActivityCustomGuideAddChannels;

/**
 * Custom guide jobs on the stub server: the editor, adding channels, and the sync with the account.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomGuideTest {

    private Context context;
    /**
     * One entry per guide-change broadcast, with -1 when the count extra is missing. The tests
     * read only the last entry.
     */
    private final List<Integer> channelCounts = new ArrayList<>();

    @After
    public void tearDown() {
        // Resets the static state shared through the AccountTest helpers so that the next test
        // starts from a clean process state.
        AccountTest.clearStatics();
    }

    @Before
    public void setUp() throws Exception {
        AccountTest.useStubServer();
        context = RuntimeEnvironment.getApplication();
        // The receiver is registered on the application context's LocalBroadcastManager, so it
        // hears broadcasts sent from any screen or service of the test.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                channelCounts.add(intent.getIntExtra("extra_channel_count", -1));
            }
        }, new IntentFilter("action_custom_guid_change"));
    }

    /**
     * Joins the channel ids with commas and no trailing comma, for example 101 and 102 give
     * "101,102". This is the same form the assertions compare against BaseSession.getGuideIds.
     */
    private static String ids(List<ChannelLite> channels) {
        StringBuilder ids = new StringBuilder();
        for (ChannelLite channel : channels) {
            ids.append(ids.length() == 0 ? "" : ",").append(channel.Id);
        }
        return ids.toString();
    }

    /** From the drawer: a package in the editor, two channels added, a reorder, a removal, saved and synced. */
    @Test
    public void editorAddsReordersRemovesAndSavesTheGuide() throws Exception {
        // Logging in before the start puts the My channels entry in the drawer and gives the sync
        // an account.
        AccountTest.logIn(context);
        Activity main = AppDriver.start(null);
        AccountTest.openMenu(main, "My channels");
        Intent open = shadowOf(main).getNextStartedActivity();
        // The started intent is built into a real activity because the shadow only records it.
        ActivityCustomGuide activity = Robolectric.buildActivity(ActivityCustomGuide.class, open).setup().get();
        ListView packages = activity.findViewById(R.id.guide_list);
        // waitFor polls until the packages have loaded.
        waitFor(() -> packages.getAdapter().getCount() > 1);
        // The last package (three of the stub's six channels) leaves channels to add.
        packages.performItemClick(null, packages.getAdapter().getCount() - 1, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("content") instanceof CustomGuideFragment);
        CustomGuideFragment editor = (CustomGuideFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
        // The copy is the expected list. It is changed step by step alongside each edit below.
        ArrayList<ChannelLite> channels = new ArrayList<>(editor.adapter.getItems());
        assertEquals(3, channels.size());

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_channel));
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityCustomGuideAddChannels adding = Robolectric.buildActivity(ActivityCustomGuideAddChannels.class, add).setup().get();
        ListView all = adding.findViewById(R.id.list);
        waitFor(() -> all.getAdapter().getCount() > 3);
        // Rows that are not ChannelLite are skipped, such as section letters, and the first two
        // channels are clicked and appended to the expected list.
        for (int i = 0, picked = 0; picked < 2; i++) {
            if (all.getAdapter().getItem(i) instanceof ChannelLite) {
                all.performItemClick(null, i, all.getAdapter().getItemId(i));
                channels.add((ChannelLite) all.getAdapter().getItem(i));
                picked++;
            }
        }
        adding.findViewById(R.id.validate).performClick();
        // The add screen's result code and intent are handed back to the editor's activity under
        // the same request intent.
        shadowOf(activity).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        assertEquals(ids(channels), ids(editor.adapter.getItems()));

        // The first channel is dragged to the third place, then the new first one is removed.
        ((DragSortListView) editor.listView).moveItem(0, 2);
        // The expected list mirrors the move: for channels a,b,c,d,e, taking index 0 and inserting
        // it at 2 gives b,c,a,d,e. The removal of index 0 below then leaves c,a,d,e.
        channels.add(2, channels.remove(0));
        // Clicking the first row starts the editor's action mode, which the delete action below
        // receives as editor.actionMode.
        editor.listView.performItemClick(null, 0, editor.adapter.getItemId(0));
        assertTrue(editor.hasChanges());
        new ChannelActionModeCallback(editor).onActionItemClicked(editor.actionMode, new RoboMenuItem(R.id.action_delete_channel));
        channels.remove(0);
        assertEquals(ids(channels), ids(editor.adapter.getItems()));

        activity.findViewById(R.id.validate).performClick();
        assertTrue(activity.isFinishing());
        // Runs the services started by saving, including the sync, so the session, the database,
        // the broadcast and the account can all be checked.
        AppDriver.runStartedServices();
        assertEquals(ids(channels), BaseSession.getGuideIds(context));
        assertEquals(ids(channels), ids(new GuideDb(context).loadGuides()));
        // The last broadcast count must equal the final number of channels.
        assertEquals(Integer.valueOf(channels.size()), channelCounts.get(channelCounts.size() - 1));
        // The sync service has put the guide on the user's account.
        TaskResult<AlertSettings> account = new GetAccountTask(context, BaseSession.getSession(context)).loadInBackground();
        // The guide read back from the account must equal the one saved locally.
        assertEquals(ids(channels), account.body.guideIds);
    }

    /**
     * The current guide passes channel 101 as extra_channels; it must not be offered again.
     * Filtering by "hori" leaves a section letter and one channel, and clicking that channel
     * returns exactly it as the choice.
     */
    @Test
    public void addChannelsHidesChosenOnesFiltersAndReturnsTheChoice() throws Exception {
        ChannelLite chosen = new ChannelLite();
        chosen.Id = 101;
        ArrayList<ChannelLite> current = new ArrayList<>();
        current.add(chosen);
        Intent intent = new Intent(context, ActivityCustomGuideAddChannels.class).putParcelableArrayListExtra("extra_channels", current);
        ActivityCustomGuideAddChannels activity = Robolectric.buildActivity(ActivityCustomGuideAddChannels.class, intent).setup().get();
        ChannelSearchFragment fragment = (ChannelSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("content");
        ListView list = activity.findViewById(R.id.list);
        // The list fills asynchronously; the fragment's channels field is non-null once they have
        // arrived.
        waitFor(() -> fragment.channels != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertFalse(list.getAdapter().getItem(i) instanceof ChannelLite && ((ChannelLite) list.getAdapter().getItem(i)).Id == 101);
        }

        fragment.onQueryTextChange("hori");
        // Two rows remain: the letter "H" at position 0 and the matching channel at position 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("H", list.getAdapter().getItem(0));
        ChannelLite horizon = (ChannelLite) list.getAdapter().getItem(1);
        list.performItemClick(null, 1, horizon.Id);
        activity.findViewById(R.id.validate).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ChannelLite> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_channels");
        assertEquals(1, result.size());
        assertEquals(horizon.Id, result.get(0).Id);
    }

    /** Validating before the channels came (here they cannot come) returns an empty choice. */
    @Test
    public void validatingWithoutTheChannelListReturnsNoChannel() throws Exception {
        // The DOWN system property keeps the stub server from answering. It is cleared in finally
        // so that later tests find the server up.
        System.setProperty(StubServer.DOWN, "true");
        try {
            // With no extras, the screen has no current guide to exclude.
            ActivityCustomGuideAddChannels activity = Robolectric.buildActivity(ActivityCustomGuideAddChannels.class).setup().get();
            activity.findViewById(R.id.validate).performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_channels").isEmpty());
        } finally {
            System.clearProperty(StubServer.DOWN);
        }
    }

    @Test
    public void theNewerGuideWinsAtLogin() {
        AlertSettings profile = new AlertSettings();
        profile.guideIds = "101,102";
        profile.guideUpdatedAt = System.currentTimeMillis() / 1000 - 3600;
        BaseSession.updateGuide(context, "104,105", null, false);

        // The local guide, saved after the server's, stays.
        BaseSession.applyAlertSettings(context, profile);
        assertEquals("104,105", BaseSession.getGuideIds(context));

        // A server guide saved since replaces the local one.
        profile.guideUpdatedAt = System.currentTimeMillis() / 1000 + 3600;
        BaseSession.applyAlertSettings(context, profile);
        assertEquals("101,102", BaseSession.getGuideIds(context));
    }

    /** The app of a phone that kept its guide under the old key. */
    public static class AppWithOldGuide extends App {
        @Override
        public void onCreate() {
            // The old key is written before super.onCreate so that the app's start finds it.
            PreferenceHelper.putString(this, "guidtv", "C3,C1");
            super.onCreate();
        }
    }

    @Test
    @Config(application = AppWithOldGuide.class)
    public void oldGuideIdsAreConvertedAtTheAppsStart() throws Exception {
        // The start converts C3,C1 into "103,101", keeping the order, and removes the old key. The
        // conversion may finish after the start, so the test polls.
        waitFor(() -> "103,101".equals(BaseSession.getGuideIds(context)));
        assertNull(PreferenceHelper.getString(context, "guidtv"));
    }
}
