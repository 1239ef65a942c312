package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzaw;
import com.google.android.gms.internal.measurement.zzdg;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Sends screens and events to the tracker and mirrors the enabled flag to Firebase Analytics.
 */
public abstract class GoogleAnalyticsTracker extends AnalyticsTracker {
    static String trackerName;
    private static String packageName;
    /** Instance of tracker */
    private Tracker tracker;
    private boolean sessionStarted = false;

    /**
     * Create GoogleAnalyticsTracker
     * @param trackingId tracking id of the analytics property
     */
    GoogleAnalyticsTracker(Context context, String trackingId) {
        super(context);

        // Static, so the last tracker built decides which package counts as a self-referral.
        packageName = context.getPackageName();

        TrackerBuilder trackerBuilder = zzaw.zzc(context).zzco();

        // Disable tracking if opted out
        trackerBuilder.setAppOptOut(!enabled);

        trackerBuilder.useSecure = false;

        tracker = trackerBuilder.newTracker(trackingId);

        tracker.anonymizeIp = false;
        tracker.set("&aip", zzdg.zzc(true));

        // also track Firebase
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
    }

    public final String getClientId() {
        return tracker.get("&cid");
    }

    @Override protected final void trackEvent(Context context, final String format) {
        if (TextUtils.isEmpty(format))
            return;
        // With a limit of 3, extra '/' stay in the label: "a/b/c/d" gives label "c/d". Input with
        // fewer than two '/' is dropped without notice.
        String[] parts = format.split("/", 3);
        if (parts.length != 3)
            return;

        String category = parts[0];
        String action = parts[1];
        String label = parts[2];

        TrackerParams eventParams = new TrackerParams();
        eventParams.set("&ec", category);
        eventParams.set("&ea", action);
        eventParams.set("&el", label);

        eventParams.set("&ev", Long.toString(1L));

        // The custom params go only on the first hit, screen or event, of this tracker instance.
        if (!sessionStarted) {
            sessionStarted = true;
            addCustomParams(context, eventParams);
        }

        tracker.send(eventParams.build());
    }

    protected abstract TrackerHitBuilder<?> addCustomParams(Context context, TrackerHitBuilder<?> hitBuilder);

    @Override protected final void trackScreen(Context context, String name, String title) {
        String utmString;
        if (context instanceof Activity) {
            Uri referrer = ReferrerUtils.getReferrer((Activity)context);
            // With no referrer the screen counts as direct traffic; any Context that is not an
            // Activity gets the same treatment.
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
            } else if (referrer.getScheme().contains("http")) {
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
                String source = referrer.getQueryParameter("utm_source");
                String medium = referrer.getQueryParameter("utm_medium");
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(medium)) {
                    utmString = String.format("?%s=%s&%s=%s", "utm_medium", medium, "utm_source", source);
                } else {
                    String url = referrer.toString();
                    // A referrer used as the source is cut to 255 characters.
                    if (url.length() > 255) {
                        url = url.substring(0, 255);
                    }
                    utmString = String.format("?%s=%s&%s=%s", "utm_medium", "referral", "utm_source", url);
                }
            }
        } else {
            utmString = String.format("?%s=%s&%s=%s", "utm_medium", "none", "utm_source", "direct");
        }

        // A null utmString (crawler or a web referrer with no host) means no screen hit is sent at
        // all.
        if (utmString != null) {
            // also send screen name and title

            tracker.set("&cd", name);
            String screenTitle = title;
            tracker.set("&dt", screenTitle);

            // Build and send an app view (screen view) hit.
            TrackerHitBuilder<TrackerHitParams> hitBuilder = new TrackerHitParams();

            // Campaign fields are read back from the built query string; keys not present give
            // null values.
            String campaign = zzdg.zzag(utmString);
            if (!TextUtils.isEmpty(campaign)) {
                Map<String, String> campaignParams = zzdg.zzae(campaign);
                hitBuilder.setParam("&cc", campaignParams.get("utm_content"));
                hitBuilder.setParam("&cm", campaignParams.get("utm_medium"));
                hitBuilder.setParam("&cn", campaignParams.get("utm_campaign"));
                hitBuilder.setParam("&cs", campaignParams.get("utm_source"));
                hitBuilder.setParam("&ck", campaignParams.get("utm_term"));
                hitBuilder.setParam("&ci", campaignParams.get("utm_id"));

                hitBuilder.setParam("&anid", campaignParams.get("anid"));
                hitBuilder.setParam("&gclid", campaignParams.get("gclid"));
                hitBuilder.setParam("&dclid", campaignParams.get("dclid"));
                hitBuilder.setParam("&aclid", campaignParams.get("aclid"));
                hitBuilder.setParam("&gmob_t", campaignParams.get("gmob_t"));
            }
            if (!sessionStarted) {
                sessionStarted = true;
                addCustomParams(context, hitBuilder);
            }
            tracker.send(hitBuilder.build());
        }

    }

    @Override protected final void setEnabled(Context context, boolean enabled) {
        super.setEnabled(context, enabled);
        // The opt-out is set on the shared instance from zzaw.zzc(context).zzco(), the same call
        // the constructor used, and Firebase collection follows the same flag.
        zzaw.zzc(context).zzco().setAppOptOut(!enabled);
        // also track Firebase
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
    }
}
