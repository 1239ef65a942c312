package elleria.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import elleria.App;
import elleria.AppDriver;
import elleria.R;
import elleria.library.model.gson.program.ProgramLite;
import elleria.section.star.ui.ActivityStar;
import elleria.ui.other.activity.ImageZoomActivity;
import elleria.ui.programdetail.ActivityProgramDetail;
import unnamed.BaseSession;
import unnamed.CastingListView;
import unnamed.CreateAccountTask;
import unnamed.GetAccountTask;
import unnamed.ProgramDetailFragment;
import unnamed.ProgramDetailTutorialFragment;
import unnamed.ResponseHelper;
import unnamed.SessionLogout;

/** The program detail, its actions, the person page and the image zoom. */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailTest {

    static <T extends View> T find(View v, Class<T> type) {
        return find(v, type, type::isInstance);
    }

    static <T extends View> T find(View v, Class<T> type, java.util.function.Predicate<View> test) {
        if (test.test(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), type, test);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Starts the activity the app asked for last, as the system would. */
    static Activity follow() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppDriver.idle();
        return a;
    }

    /** Runs the main looper until the condition holds (background calls to the stub server). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Opens the stub's program 5006 through its deep link at its first broadcast still to come
     * (without a broadcast the detail shows the first one not ended, which may be on air), once
     * loaded.
     */
    static FragmentActivity openDetail() throws Exception {
        long soon = System.currentTimeMillis() / 1000 + 300; // still to come when the test ends
        int broadcast = 0;
        for (ProgramLite b : ResponseHelper.executeForResult(RuntimeEnvironment.getApplication(),
                App.getComponent().getPrismaService().getProgramDetail(5006, "futureBroadcasts{id,startedAt}")).getData().Broadcasts) {
            if (broadcast == 0 && b.Timestamp > soon) broadcast = b.BroadcastId;
        }
        FragmentActivity detail = (FragmentActivity) AppDriver.start("ctr://program/5006?broadcastId=" + broadcast);
        waitFor(() -> AppDriver.texts(detail).contains("Next broadcasts"));
        return detail;
    }

    static String text(View row) {
        TextView text = find(row, TextView.class);
        return text.getText().toString();
    }

    /** The session lives on in the app's singletons across tests: no test leaves it logged in. */
    @After
    public void logOut() {
        SessionLogout.logout(RuntimeEnvironment.getApplication());
    }

    /** Drawer, the guide, a program: its detail with the stub's data and the tutorial. */
    @Test
    public void guideProgramOpensItsDetail() throws Exception {
        Activity main = AppDriver.start(null);
        AppDriver.openMenu(main, "TV guide");
        View root = main.getWindow().getDecorView();
        java.util.function.Predicate<View> filled = v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 1;
        waitFor(() -> find(root, RecyclerView.class, filled) != null);
        RecyclerView list = find(root, RecyclerView.class, filled);
        // The first rows may be channel headers: the first program row opens the detail.
        for (int i = 0; shadowOf(main.getApplication()).peekNextStartedActivity() == null; i++) {
            list.getChildAt(i).performClick();
            AppDriver.idle();
        }
        Activity detail = follow();
        waitFor(() -> AppDriver.texts(detail).contains("Next broadcasts"));
        assertEquals(ActivityProgramDetail.class, detail.getClass());
        boolean tutorial = false;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            tutorial |= f instanceof ProgramDetailTutorialFragment;
        }
        assertTrue(tutorial);
    }

    /** A broadcast on air tells the time left until its end, not the time since its start. */
    @Test
    public void aBroadcastOnAirTellsTheTimeLeft() throws Exception {
        String link = null;
        long end = 0;
        while (link == null) {
            long now = System.currentTimeMillis() / 1000;
            for (int id = 5001; link == null && id <= 5020; id++) {
                for (ProgramLite b : ResponseHelper.executeForResult(RuntimeEnvironment.getApplication(),
                        App.getComponent().getPrismaService().getProgramDetail(id, "futureBroadcasts{id,startedAt,duration}")).getData().Broadcasts) {
                    long left = b.Timestamp + b.Duration - now;
                    if (link == null && b.Timestamp < now && left > 300 && Math.abs(left - (now - b.Timestamp)) > 300) {
                        link = "ctr://program/" + id + "?broadcastId=" + b.BroadcastId;
                        end = b.Timestamp + b.Duration;
                    }
                }
            }
            if (link == null) {
                // every channel changes programs at 6:00, 20:00 and 21:05: in the minutes before, none fits yet
                Thread.sleep(60_000);
            }
        }
        Activity detail = AppDriver.start(link);
        waitFor(() -> AppDriver.texts(detail).stream().anyMatch(t -> t.startsWith("Ends in ")));
        String left = ((TextView) detail.findViewById(R.id.interfaceTextProgress)).getText().toString().substring("Ends in ".length()); // e.g. 1h5min, 2h or 45min
        int h = left.indexOf('h');
        int minutes = (h > 0 ? 60 * Integer.parseInt(left.substring(0, h)) : 0)
                + (left.endsWith("min") ? Integer.parseInt(left.substring(h + 1, left.length() - 3)) : 0);
        assertEquals((end - System.currentTimeMillis() / 1000) / 60, minutes, 1);
    }

    /** Error path: a program the server does not know ends the screen with a message. */
    @Test
    public void missingProgramClosesWithAMessage() throws Exception {
        Activity detail = AppDriver.start("ctr://program/1");
        waitFor(() -> "This program could not be found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail == null || detail.isFinishing());
    }

    /** Another broadcast of the program opens over the detail pages, Back returns. */
    @Test
    public void otherBroadcastOpensOverTheDetail() throws Exception {
        FragmentActivity detail = openDetail();
        ViewGroup next = detail.findViewById(R.id.broadcastsContainer);
        next.getChildAt(0).performClick();
        AppDriver.idle();
        Fragment shown = detail.getSupportFragmentManager().findFragmentByTag("content");
        assertTrue(String.valueOf(shown), shown instanceof ProgramDetailFragment);
        waitFor(() -> shown.getView() != null && AppDriver.texts(detail).size() > 0);
        detail.onBackPressed();
        AppDriver.idle();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("content"));
    }

    /** A like while logged in is kept by the server (a second like is refused as known). */
    @Test
    public void likeIsKeptWhenLoggedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String email = "like" + System.nanoTime() + "@example.org";
        BaseSession.saveLogin(context, new CreateAccountTask(context, email, "0cc175b9c0f1b6a831c399e269772661", "Liker").loadInBackground().body, "email");
        Activity detail = openDetail();
        shadowOf(detail).clickMenuItem(R.id.action_send_favorite);
        waitFor(() -> AppDriver.texts(detail).contains("Added to your favourites"));
        shadowOf(detail).clickMenuItem(R.id.action_send_favorite);
        waitFor(() -> AppDriver.texts(detail).contains("Already in your favourites"));
    }

    /** Share sends the broadcast with its link; the reminder dialog adds it to the calendar. */
    @Test
    public void shareAndCalendarCarryTheBroadcast() throws Exception {
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "share.example";
        sharer.activityInfo.name = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        FragmentActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(R.id.action_send_share);
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("The Last Lighthouse, ") && text.contains("/programs/5006"));

        ReminderTest.reminderDialog(detail).getView().findViewById(R.id.button2).performClick();
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertTrue(calendar.getStringExtra(CalendarContract.Events.TITLE).endsWith(": The Last Lighthouse"));
    }

    /** Logged out, the like asks for login first. */
    @Test
    public void likeAsksForLoginWhenLoggedOut() throws Exception {
        SessionLogout.logout(RuntimeEnvironment.getApplication());
        Activity detail = openDetail();
        shadowOf(detail).clickMenuItem(R.id.action_send_favorite);
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.b_login) != null);
    }

    /** Logged out, the e-mail alert asks for login first; once logged in the account keeps it. */
    @Test
    public void emailAlertAsksForLoginThenIsKeptOnTheAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FragmentActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(R.id.action_send_alert);
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_login).performClick();
        Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;

        String email = "alert" + System.nanoTime() + "@example.org";
        BaseSession.saveLogin(context, new CreateAccountTask(context, email, "0cc175b9c0f1b6a831c399e269772661", "Alerted").loadInBackground().body, "email");
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(() -> AppDriver.texts(detail).contains("You will get an e-mail before it is on"));
        assertEquals(1, new GetAccountTask(context, BaseSession.getSession(context)).loadInBackground().body.priority);
    }

    /** A casting row opens the person's page; the program's picture opens zoomable. */
    @Test
    public void castingOpensThePersonAndPictureZooms() throws Exception {
        Activity detail = openDetail();
        waitFor(() -> find(detail.getWindow().getDecorView(), CastingListView.class) != null);
        CastingListView cast = find(detail.getWindow().getDecorView(), CastingListView.class);
        View row = cast.getChildAt(1);
        String name = text(row);
        row.performClick();
        AppDriver.idle();
        Activity star = follow();
        assertEquals(ActivityStar.class, star.getClass());
        waitFor(() -> AppDriver.texts(star).contains(name));

        detail.findViewById(R.id.interfaceIcon).performClick();
        AppDriver.idle();
        ImageZoomActivity zoom = (ImageZoomActivity) follow();
        waitFor(() -> zoom.imageView.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            zoom.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], e[1], 100, 100, 0));
        }
        assertEquals(2f, zoom.zoomAttacher.getScale(), 0.01f);
    }

    /** The person's deep link opens the page; a long biography unfolds; the photo opens zoomed. */
    @Test
    public void personDeepLinkOpensThePage() throws Exception {
        Activity star = AppDriver.start("ctr://person/9005");
        assertEquals(ActivityStar.class, star.getClass());
        waitFor(() -> AppDriver.texts(star).contains("Giulia Ferri"));
        TextView biography = star.findViewById(R.id.biography_bloc);
        TextView toggle = star.findViewById(R.id.read_more);
        assertEquals(4, biography.getMaxLines());
        toggle.performClick();
        assertEquals("Read less", toggle.getText().toString());
        assertTrue(biography.getMaxLines() > 4);
        toggle.performClick();
        assertEquals(4, biography.getMaxLines());
        star.findViewById(R.id.photo).performClick();
        assertEquals(ImageZoomActivity.class, follow().getClass());
    }
}
