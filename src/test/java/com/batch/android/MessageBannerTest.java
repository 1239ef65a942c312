/*
 * Fires a landing campaign with a CRM tag and finds its banner as the only child of the activity's
 * content view, then checks where it sits and each way it is removed. showBanner adds the caller's
 * fields to the payload, and assertGone gives the main looper one more second before it requires
 * the content view to be empty.
 */
package com.batch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.batch.android.messaging.view.BannerView;
import com.batch.android.messaging.view.DismissibleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.CrmTagHelper;

/**
 * B5: a landing campaign shows its banner on the activity in front; it goes away by broadcast,
 * by its call to action, by its timer or by a swipe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageBannerTest
{
    private Application app;
    private ViewGroup content;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        Batch.start(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity with no layout of its own, so its content view starts empty and the
        // banner is its only child.
        content = activity.findViewById(android.R.id.content);
    }

    private DismissibleLayout showBanner(String banner) throws Exception
    {
        BatchCampaignsTest.load(app, "{'id':'promo','triggers':[{'type':'event_name','event':'E.OPENED_APP'}],"
                + "'output':{'type':'landing','payload':{'kind':'banner','title':'New','body':'Series tonight'" + banner + "}}}", "");
        // The tag opened_app reaches the trigger as event E.OPENED_APP, and idling the main looper
        // lets the banner attach.
        CrmTagHelper.sendTag("opened_app", "7");
        ShadowLooper.idleMainLooper();
        assertEquals(1, content.getChildCount());
        return (DismissibleLayout) content.getChildAt(0);
    }

    private void assertGone()
    {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void bannerShowsAtItsEdgeAndGoesOnDismissBroadcast() throws Exception
    {
        DismissibleLayout banner = showBanner(",'position':'bottom'");
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The body text is read at this exact nesting inside the banner view, so a change to the
        // banner's layout breaks this line.
        assertEquals("Series tonight", ((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildAt(1)).getChildAt(1)).getText().toString());

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.batch.android.messaging.DISMISS_BANNER"));
        assertGone();
    }

    @Test
    public void callToActionOpensItsLinkAndDismisses() throws Exception
    {
        // The first call to action is a deeplink whose l argument is the link to open.
        DismissibleLayout banner = showBanner(",'cta':[{'label':'Watch','action':'deeplink','args':{'l':'tvguide://program?id=3'}}]");
        BannerView view = (BannerView) banner.getChildAt(0);
        ((ViewGroup) view.getChildAt(1)).getChildAt(0).performClick();

        // The one click both removes the banner and starts an activity whose data is the deeplink.
        assertGone();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("tvguide://program?id=3", opened.getDataString());
    }

    @Test
    public void timerDismissesBanner() throws Exception
    {
        // With autoclose at 5000 ms, the banner is still there after 4 s, the fifth second reaches
        // the timer, and assertGone's extra second covers the removal.
        showBanner(",'autoclose':5000");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, content.getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertGone();
    }

    @Test
    public void swipeUpDismissesTopBanner() throws Exception
    {
        DismissibleLayout banner = showBanner("");
        long t = SystemClock.uptimeMillis();
        // Down at y 300, moves to 100 and then 0, and up at 0 within 150 ms: a 300 px upward swipe
        // on a banner with no position given.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 0, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 0, 0));
        assertGone();
    }
}
