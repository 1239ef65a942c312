/*
 * Sends screen views and events to Google Analytics and switches Firebase Analytics collection on
 * or off alongside it. The constructor sets the opt-out from the enabled flag, which the base
 * constructor has already computed through the subclass's isAvailable. Events arrive as
 * "category/action/label" strings, and screen views carry campaign parameters derived from the
 * activity's referrer. The first hit of each instance, event or screen, gets extra fields from the
 * subclass's addCustomParams.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import android.support.v4.app.ActivityCompat;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class GoogleAnalyticsTracker extends AnalyticsTracker {
    static String trackerName;
    /**
     * Static and overwritten by each constructor call; trackScreen compares referrers against it
     * to spot self-referrals.
     */
    private static String packageName;
    /** Instance of tracker */
    private Tracker tracker;
    /**
     * Shared by trackEvent and trackScreen, so only the very first hit of either kind carries the
     * custom parameters.
     */
    private boolean sessionStarted = false;

    /**
     * Create GoogleAnalyticsTracker
     * @param trackingId tracking id of the analytics property
     */
    GoogleAnalyticsTracker(Context context, String trackingId) {
        // The base constructor runs first and sets enabled, which the opt-out below reads.
        super(context);

        packageName = context.getPackageName();

        GoogleAnalytics trackerBuilder = GoogleAnalytics.getInstance(context);

        // Disable tracking if opted out
        trackerBuilder.setAppOptOut(!enabled);

        trackerBuilder.setDryRun(false);

        tracker = trackerBuilder.newTracker(trackingId);

        // Advertising id collection is off and IP addresses are anonymised for every hit this
        // tracker sends.
        tracker.enableAdvertisingIdCollection(false);
        tracker.setAnonymizeIp(true);

        // also track Firebase
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
    }

    public final String getClientId() {
        // Reads the client id field held by the tracker.
        return tracker.get("&cid");
    }

    @Override protected final void trackEvent(Context context, final String format) {
        if (TextUtils.isEmpty(format))
            return;
        // The limit of 3 keeps extra slashes in the label: "video/play/a/b" gives category
        // "video", action "play" and label "a/b", while "video/play" splits into only two parts
        // and is dropped without sending.
        String[] parts = format.split("/", 3);
        if (parts.length != 3)
            return;

        String category = parts[0];
        String action = parts[1];
        String label = parts[2];

        HitBuilders.EventBuilder eventParams = new HitBuilders.EventBuilder();
        eventParams.set("&ec", category);
        eventParams.set("&ea", action);
        eventParams.set("&el", label);

        // Every event carries the fixed value 1.
        eventParams.set("&ev", Long.toString(1L));

        if (!sessionStarted) {
            sessionStarted = true;
            // The builder is changed in place; the returned builder is not used.
            addCustomParams(context, eventParams);
        }

        tracker.send(eventParams.build());
    }

    protected abstract HitBuilders.HitBuilder<?> addCustomParams(Context context, HitBuilders.HitBuilder<?> hitBuilder);

    @Override protected final void trackScreen(Context context, String name, String title) {
        String utmString;
        // A referrer can only be read from an Activity; any other context is reported as direct
        // traffic.
        if (context instanceof Activity) {
            Uri referrer = ActivityCompat.getReferrer((Activity)context);
            if (referrer == null) {
                utmString = String.format("?%s=%s&%s=%s", "utm_medium", "none", "utm_source", "direct");
            } else if ("android-app".equals(referrer.getScheme())) {
                String source = referrer.getAuthority();
                if ("com.google.appcrawler".equals(source)) {
                    // referred by the app crawler: not tracked
                    utmString = null;
                } else if ("com.google.android.googlequicksearchbox".equals(source)) {
                    // app is referred from search
                    utmString = String.format("?%s=%s&%s=%s", "utm_medium", "organic", "utm_source", "google_app");
                } else if (packageName.equals(source)) {
                    // referred by this app itself
                    utmString = String.format("?%s=%s&%s=%s", "utm_medium", "none", "utm_source", "direct");
                } else {
                    utmString = String.format("?%s=%s&%s=%s", "utm_medium", "referral", "utm_source", source);
                }
            } else if (referrer.getScheme() != null && referrer.getScheme().contains("http")) {
                // app is referred from the web
                String source = referrer.getHost();
                if (source != null) {
                    if (source.startsWith("www.google.")) {
                        utmString = String.format("?%s=%s&%s=%s", "utm_medium", "organic", "utm_source", "google");
                    } else {
                        utmString = String.format("?%s=%s&%s=%s", "utm_medium", "referral", "utm_source", source);
                    }
                } else {
                    // no host in url
                    utmString = null;
                }
            } else {
                // For any other scheme, utm_source and utm_medium from the referrer's query are
                // used when both are present; otherwise the whole referrer, cut to its first 255
                // characters, becomes the source.
                String source = referrer.getQueryParameter("utm_source");
                String medium = referrer.getQueryParameter("utm_medium");
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(medium)) {
                    utmString = String.format("?%s=%s&%s=%s", "utm_medium", medium, "utm_source", source);
                } else {
                    String url = referrer.toString();
                    if (url.length() > 255) {
                        url = url.substring(0, 255);
                    }
                    utmString = String.format("?%s=%s&%s=%s", "utm_medium", "referral", "utm_source", url);
                }
            }
        } else {
            utmString = String.format("?%s=%s&%s=%s", "utm_medium", "none", "utm_source", "direct");
        }

        // A null utmString, as for the app crawler or a web referrer without a host, sends nothing
        // and leaves the screen name and title unset.
        if (utmString != null) {
            // also send screen name and title

            tracker.set("&cd", name);
            // Name and title are set on the tracker itself, so they stay attached to later hits; a
            // null title is passed through as is.
            String screenTitle = title;
            tracker.set("&dt", screenTitle);

            // Build and send an app view (screen view) hit.
            HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> hitBuilder = new HitBuilders.ScreenViewBuilder();

            // Campaign fields are read back from the built query string; keys not present are left
            // unset.
            hitBuilder.setCampaignParamsFromUrl(utmString);
            if (!sessionStarted) {
                sessionStarted = true;
                addCustomParams(context, hitBuilder);
            }
            tracker.send(hitBuilder.build());
        }

    }

    @Override protected final void setEnabled(Context context, boolean enabled) {
        super.setEnabled(context, enabled);
        // The opt-out is set on the shared instance from GoogleAnalytics.getInstance(context), the same call
        // the constructor used, and Firebase collection follows the same flag.
        GoogleAnalytics.getInstance(context).setAppOptOut(!enabled);
        // also track Firebase
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
    }
}
