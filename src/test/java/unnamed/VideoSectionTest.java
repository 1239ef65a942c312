/*
 * Drives the Videos section end to end under Robolectric. Before each test the app starts past its
 * launch count, the drawer's Videos entry opens and the section gets a second to load; the tests
 * then work the category tabs, the list and the player activity. waitFor mixes real sleeps with
 * idling the main looper, so background loads and the timed pre-roll can finish. The player is
 * always built from the intent a tap has just started, so each player test taps before calling
 * player.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import elleria.App;
import elleria.AppDriver;
import elleria.R;
import elleria.section.videos.library.model.VideoLite;
import elleria.section.videos.ui.ActivityVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer, Videos, a category's list, a tap: the player plays the video from the playback API,
 * after its pre-roll, and casts it on a cast session.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSectionTest {

    /**
     * The activity from AppDriver.start, shared by every helper that finds views or taps.
     */
    private Activity home;

    /** Past the launches of the temporary premium: ads (the pre-roll) are on. */
    @Before
    public void startAfterTemporaryPremium() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The count is set both in the preference and on the App object, so either source reads 10
        // launches before the activity starts.
        PreferenceHelper.putInt(app, "pref_nb_launch", 10);
        ((App) app).launchCount = 10;
        home = AppDriver.start(null);
        AppDriver.openMenu(home, "Videos");
        // Gives the section one second to load its categories and first page before any test reads
        // them.
        waitFor(1);
    }

    private static void waitFor(int seconds) throws InterruptedException {
        // Four rounds per second: each sleeps 150 ms of real time for worker threads and advances
        // the looper clock 250 ms, so waitFor(6) moves the clock 6000 ms over about 3.6 s of wall
        // time.
        for (int i = 0; i < seconds * 4; i++) {
            Thread.sleep(150);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Taps the first video of the shown category and returns the intent it starts. */
    private Intent tapFirstVideo() {
        // If the list has not laid out a first row yet, getChildAt gives null and the click
        // throws.
        AdsTest.shownList(home.getWindow().getDecorView()).getChildAt(0).performClick();
        // The application's shadow records each started activity; this call consumes the oldest
        // one, so a second call returns the next.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Shows the category tab at this position and returns its list, loaded. */
    private VideoListFragment tab(int position) throws InterruptedException {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        waitFor(1);
        // The fragment at a position only exists once the pager has shown it, which is why the
        // wait above comes first.
        return (VideoListFragment) ((FragmentRegistryPagerAdapter) pager.getAdapter()).getFragmentAt(position);
    }

    private static ActivityController<ActivityVideo> player(Intent intent) throws InterruptedException {
        // setup() runs create, start, post-create, resume and visible, so the player is on screen
        // before the one-second wait.
        ActivityController<ActivityVideo> player = Robolectric.buildActivity(ActivityVideo.class, intent).setup();
        waitFor(1);
        return player;
    }

    @Test
    public void categoriesAreTabsAndATapOpensThePlayerOnThatVideo() {
        List<String> texts = AppDriver.texts(home);
        // The failure message is the full list of texts, so a failing run shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All videos", "Trailers", "Extracts", "Interviews")));
        assertTrue(texts.contains("The Last Lighthouse - trailer"));

        Intent intent = tapFirstVideo();

        assertEquals(ActivityVideo.class.getName(), intent.getComponent().getClassName());
        // The tapped item reaches the player as a parcelable VideoLite under "extra_video", with
        // "video" as the section it came from.
        assertEquals("The Last Lighthouse - trailer", ((VideoLite) intent.getParcelableExtra("extra_video")).Title);
        assertEquals("video", intent.getStringExtra("extra_from_section"));
    }

    /** A pull-to-refresh loads the first page again in place of the list, not after it. */
    @Test
    public void pullToRefreshKeepsOneCopyOfEachVideo() throws Exception {
        VideoListFragment all = tab(0);
        RecyclerView list = all.getView().findViewById(R.id.recycler);
        SwipeRefreshLayout refresh = all.getView().findViewById(R.id.swipe_refresh);
        // The count before the refresh is the reference.
        int count = list.getAdapter().getItemCount();

        // The listener is called directly, as a swipe would; the spinner must be on at once and
        // off after the reload, and an unchanged item count shows the first page replaced the list
        // instead of being appended.
        new VideoListRefreshListener(all).onRefresh();
        assertTrue(refresh.isRefreshing());
        waitFor(1);
        assertFalse(refresh.isRefreshing());
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /** A direct-link video ("mp4" platform), ads on, shows its pre-roll, then plays. */
    @Test
    public void directLinkVideoPlaysAfterItsPreRoll() throws Exception {
        ((RecyclerView) tab(2).getView().findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Position 2 is the third tab, whose first item is the direct-link video named below; the
        // player is built from the intent its click started.
        ActivityVideo player = player(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        // An "Ad" text means the pre-roll is showing.
        assertTrue(AppDriver.texts(player).contains("Ad"));

        // Six seconds of looper time let the pre-roll end before the player shows the video's
        // title.
        waitFor(6);
        assertTrue(AppDriver.texts(player).contains("Playing: Wild Coasts - extract"));
    }

    @Test
    public void playerPlaysThePreRollThenTheVideoWhichScreenOffPauses() throws Exception {
        ActivityVideo player = player(tapFirstVideo()).get();
        assertTrue(AppDriver.texts(player).contains("Ad"));
        // The video view stays stopped while the pre-roll runs.
        assertFalse(player.videoView.isPlaying());

        waitFor(6);
        assertTrue(AppDriver.texts(player).contains("Playing: The Last Lighthouse - trailer"));

        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast sent when audio output is about to
        // switch to the speaker, as on unplugging headphones; idle delivers it so the player can
        // pause.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppDriver.idle();
        assertTrue(AppDriver.texts(player).contains("Paused: The Last Lighthouse - trailer"));

        // Starting the view by hand after the pause checks that playback can resume.
        player.videoView.start();
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void castSessionPlaysTheBestSourceOnTheReceiverWithItsControls() throws Exception {
        ActivityController<ActivityVideo> controller = player(tapFirstVideo());
        ActivityVideo player = controller.get();
        // onCreate joins the session manager when Play services answer, which they never do here
        ((BrightcovePlayerActivity) player).castCallback.setRemoteController(CastContext.getSharedInstance(player).getSessionManager());
        // Pause then resume puts the activity through its lifecycle again with the session manager
        // set just above.
        controller.pause().resume();
        waitFor(6);

        ((Toolbar) player.findViewById(R.id.actionBar)).getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        // One second after the media route item is triggered lets the cast session start.
        waitFor(1);

        CastSession session = CastContext.getSharedInstance(player).getSessionManager().getCurrentCastSession();
        // The receiver gets the same 720 MP4 URL that VideoPlaybackTest expects from
        // pickBestSource.
        assertTrue(session.getRemoteMediaClient().getMediaInfo().getContentId().endsWith("/videos/7001-720.mp4"));
        // While casting, the controls placeholder holds CastControlsFragment and the local video
        // view is stopped.
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.placeholder_contols) instanceof CastControlsFragment);
        assertFalse(player.videoView.isPlaying());
        // Passing true also stops casting, so the shared CastContext does not carry the session
        // into the next test.
        CastContext.getSharedInstance(player).getSessionManager().endCurrentSession(true);
    }
}
