/*
 * Checks the analytics tracker by pointing the static GoogleAnalytics.collectUrl at a loopback
 * server and installing an AppTracker with AnalyticsTracker.setInstance. Each test then sends
 * screens or events and reads each captured request with server.next(). Both statics are set at
 * the start of every test, before the first hit. The tests cover the referrer of the launching
 * activity, the opt-out and the install-referrer broadcast, all reflected in the campaign
 * parameters.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import elleria.receivers.InstallReferrerReceiver;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain platform Application is used here, so the app's own start-up does not run before these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    /** The app's tracker shape: a first hit carries the custom dimensions. */
    static final class AppTracker extends GoogleAnalyticsTracker {
        /**
         * The fixed property id is asserted as tid=UA-TEST-1 in the hits.
         */
        AppTracker(Context context) {
            super(context, "UA-TEST-1");
        }

        /**
         * Returns true unconditionally for these tests.
         */
        @Override
        protected boolean isAvailable(Context context) {
            return true;
        }

        @Override
        protected HitBuilders.HitBuilder<?> addCustomParams(Context context, HitBuilders.HitBuilder<?> hitBuilder) {
            // Sets custom dimension 1, which the tests look for as cd1=device-uuid.
            return hitBuilder.setCustomDimension(1, "device-uuid");
        }
    }

    /** Screens and events reach the collect endpoint; after the opt-out nothing is sent. */
    @Test
    public void screensAndEventsReachTheCollectEndpoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LoopbackServer server = new LoopbackServer("")) {
            // The collect URL is static, so every test redirects it to its own server before
            // sending anything.
            GoogleAnalytics.collectUrl = server.url("/collect");
            // A fresh tracker per test keeps state such as the first-hit dimensions and the
            // opt-out from leaking between tests.
            AnalyticsTracker.setInstance(new AppTracker(app));

            AnalyticsTracker.sendScreen(app, "Home", "Tonight");
            String screen = server.next();
            assertTrue(screen, screen.startsWith("POST /collect\n"));
            assertTrue(screen, screen.contains("t=screenview") && screen.contains("cd=Home") && screen.contains("dt=Tonight"));
            assertTrue(screen, screen.contains("tid=UA-TEST-1") && screen.contains("aip=1") && screen.contains("cd1=device-uuid"));
            // With no referrer on the application context, the hit counts as direct: cs=direct and
            // cm=none.
            assertTrue(screen, screen.contains("cs=direct") && screen.contains("cm=none"));

            // The slash-separated string gives category program, action share and label Some show.
            // The label's space is sent encoded as %20.
            AnalyticsTracker.sendEvent(app, "program/share/Some show");
            String event = server.next();
            assertTrue(event, event.contains("t=event") && event.contains("ec=program") && event.contains("ea=share"));
            // This event is the second hit of the tracker, and it carries no cd1, so the custom
            // dimension rides only on the first hit.
            assertTrue(event, event.contains("el=Some%20show") && !event.contains("cd1="));

            // After the opt-out, a poll that waits 500 ms and returns null shows that no request
            // reached the server.
            AnalyticsTracker.enableTracking(app, false);
            AnalyticsTracker.sendScreen(app, "Settings");
            assertNull(server.requests.poll(500, TimeUnit.MILLISECONDS));
        }
    }

    /** The launching app or site decides the campaign; hits from the app crawler are not sent. */
    @Test
    public void referrerDecidesTheCampaign() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LoopbackServer server = new LoopbackServer("")) {
            GoogleAnalytics.collectUrl = server.url("/collect");
            AnalyticsTracker.setInstance(new AppTracker(app));

            // A launch from the app crawler sends nothing at all.
            AnalyticsTracker.sendScreen(launchedFrom("android-app://com.google.appcrawler"), "Home");
            assertNull(server.requests.poll(500, TimeUnit.MILLISECONDS));

            AnalyticsTracker.sendScreen(launchedFrom("https://www.google.fr/search?q=tv"), "Home");
            String hit = server.next();
            // The (?s) flag lets . match line breaks. The pattern requires cs=google to be a whole
            // parameter, preceded by a line break or & and followed by & or the end, so a value
            // such as cs=google.fr would not match.
            assertTrue(hit, hit.contains("cm=organic") && hit.matches("(?s).*[\\n&]cs=google(&.*)?"));

            // A launch from the app's own package is treated like no referrer: direct, with medium
            // none.
            AnalyticsTracker.sendScreen(launchedFrom("android-app://" + app.getPackageName()), "Home");
            hit = server.next();
            assertTrue(hit, hit.contains("cm=none") && hit.contains("cs=direct"));
        }
    }

    /** A referrer without a scheme, such as a bare package name, is tracked as a referral. */
    @Test
    public void referrerWithoutSchemeIsAReferral() throws Exception {
        try (LoopbackServer server = new LoopbackServer("")) {
            GoogleAnalytics.collectUrl = server.url("/collect");
            AnalyticsTracker.setInstance(new AppTracker(RuntimeEnvironment.getApplication()));

            // Uri.parse gives no scheme for a bare package name, and the whole name becomes the
            // referral source.
            AnalyticsTracker.sendScreen(launchedFrom("com.example.launcher"), "Home");
            String hit = server.next();
            assertTrue(hit, hit.contains("cm=referral") && hit.contains("cs=com.example.launcher"));
        }
    }

    /**
     * Creates an activity whose ACTION_VIEW intent carries the referrer Uri as EXTRA_REFERRER. The
     * tests pass this activity to sendScreen as its context, and the campaign assertions depend on
     * that extra.
     */
    private static Activity launchedFrom(String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_REFERRER, Uri.parse(referrer));
        return Robolectric.buildActivity(Activity.class, intent).create().get();
    }

    /** The store's install referrer is forwarded to analytics: the next hit carries its campaign. */
    @Test
    public void installReferrerBecomesTheCampaignOfTheNextHit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&utm_medium=cpc&utm_campaign=launch");
        // Checks that the manifest declares exactly one receiver for the store's INSTALL_REFERRER
        // action in this package. setPackage changes the same intent that is later delivered to
        // the receiver.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(referrer.setPackage(app.getPackageName()), 0).size() == 1);
        try (LoopbackServer server = new LoopbackServer("")) {
            GoogleAnalytics.collectUrl = server.url("/collect");
            // The broadcast is delivered before the tracker is installed. The campaign still
            // reaches the next hit, so it is kept outside the tracker instance.
            new InstallReferrerReceiver().onReceive(app, referrer);
            AnalyticsTracker.setInstance(new AppTracker(app));
            AnalyticsTracker.sendEvent(app, "app/open/");
            String hit = server.next();
            // utm_source, utm_medium and utm_campaign come out as cs, cm and cn.
            assertTrue(hit, hit.contains("cs=store") && hit.contains("cm=cpc") && hit.contains("cn=launch"));
        }
    }
}
