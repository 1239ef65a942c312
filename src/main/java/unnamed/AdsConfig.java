/*
 * Keeps the app-wide premium level that decides whether ads appear, and attaches, pauses, resumes
 * and removes ad slots in container views. updatePremiumLevel works out the level from
 * preferences, remote config, a device check and the launch count, stores it in a static field and
 * broadcasts any change. The show checks read that field, which stays NOT_DEFINED, and so counts
 * as not premium, until the first update. Each container keeps its AdSlot in its view tag, and
 * that is how later calls find the slot again.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import elleria.App;

public class AdsConfig {
    public static final String TAG = AdsConfigImpl.class.getSimpleName();

    /**
     * Levels are ordered: anything above NOT_PREMIUM counts as premium, while NOT_DEFINED and
     * NOT_PREMIUM both count as not premium.
     */
    public static final int NOT_DEFINED = -1;
    public static final int NOT_PREMIUM = 0;
    public static final int PREMIUM_TEMPORARY = 1;
    public static final int PREMIUM_LICENCE = 2;
    public static final int PREMIUM_SUBSCRIPTION = 3;
    public static final int PREMIUM_OTHER = 4;

    public static int premiumLevel = NOT_DEFINED;

    /**
     * Works in two passes. First it takes the stored or older level, which the remote switch or
     * the device check can raise to PREMIUM_OTHER. Then, for any level at or below
     * PREMIUM_TEMPORARY, the launch count decides between temporary premium and not premium.
     */
    public static void updatePremiumLevel(Context context) {
        (new Object[1])[0] = premiumLevelName(premiumLevel);

        // 1) detect premium cases

        int newLevel = PreferenceHelper.getInt(context, "pref_user_premium_level");
        // With no stored level, the older boolean maps to PREMIUM_LICENCE or NOT_PREMIUM and is
        // then removed, so later passes read it as false.
        if (newLevel == NOT_DEFINED) {
            // legacy: detect old premium level
            newLevel = PreferenceHelper.getBoolean(context, "pref_ad_free", false)
                    ? PREMIUM_LICENCE : NOT_PREMIUM;
            PreferenceHelper.remove(context, "pref_ad_free");
        }

        // Ads are blocked only when both hold: MobileDeviceUtils reports a mobile device and the
        // SDK is Lollipop or later.
        boolean adsAllowedForThisGroupOfDevices = !(MobileDeviceUtils.isOnMobileDevices(context)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);

        // cancel pro level in case of remote killSwitch
        if (!RemoteConfigHelper.getBooleanValue("ads_enabled") || !adsAllowedForThisGroupOfDevices) {
            // PREMIUM_OTHER is above PREMIUM_TEMPORARY, so this hides ads and also skips the
            // launch-count pass below.
            newLevel = PREMIUM_OTHER;
        }

        // 2) detect launch limit for temporary premium from RemoteConfig
        if (newLevel <= PREMIUM_TEMPORARY) {
            // determine if free premium is still valid
            final int appLaunches = ((App) context.getApplicationContext()).getLaunchCount();

            final long launchesLimitForPremium =
                    RemoteConfigHelper.getLongValue("ads_nb_premium_launch");

            // This pass can also lift NOT_PREMIUM to PREMIUM_TEMPORARY while launches stay within
            // the limit. Example: with a limit of 5, launches 1 to 5 give PREMIUM_TEMPORARY and
            // launch 6 gives NOT_PREMIUM.
            final boolean stillTemporaryPremium = appLaunches <= launchesLimitForPremium;
            Object[] launchInfo = {appLaunches, launchesLimitForPremium};

            newLevel = stillTemporaryPremium
                    ? PREMIUM_TEMPORARY : NOT_PREMIUM;
        }

        (new Object[1])[0] = premiumLevelName(newLevel);

        // newLevel can no longer be NOT_DEFINED here, so the first call after startup always
        // broadcasts; after that, a broadcast goes out only when the level changes, and it carries
        // both the old and the new level.
        if (newLevel != premiumLevel) {
            int oldLevel = premiumLevel;
            premiumLevel = newLevel;

            // send local broadcast with old and new level
            Intent intent = new Intent("action_premium_level_change");
            intent.putExtra("extra_old_premium_level", oldLevel);
            intent.putExtra("extra_new_premium_level", newLevel);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * All four must hold: the premium feature flag is off, the user is not premium, the device is
     * a smartphone and it is in portrait. A tablet or landscape orientation returns false.
     */
    public static boolean canShowPortraitPhoneAd(Context context) {
        return !FeatureFlags.isPremiumEnabled()
                && isNotPremium()
                && DeviceType.getDeviceType(context) == DeviceType.Smartphone
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isNotPremium() {
        return premiumLevel <= NOT_PREMIUM;
    }

    public static boolean isPremium() {
        return premiumLevel > NOT_PREMIUM;
    }

    /**
     * Attaches only into an empty container that has no slot yet, so repeated calls do not stack
     * ads. A container that has children but no slot is left alone. When ads may not be shown, an
     * existing slot is removed.
     */
    public static void attachAd(final Activity activity, final ViewGroup container,
                                AdPlacement placement) {
        final AdVisibilityListener adVisibilityListener = new AdVisibilityListener(container, activity);

        // detect that we must attach an ad on the container
        boolean attachAd = canShowPortraitPhoneAd(activity);
        AdSlot adSlot = getAdSlot(container);
        if (attachAd) {

            if (adSlot == null) {
                // A null container never gets an ad.
                if (container != null && container.getChildCount() == 0) {
                    adSlot = new AdSlot(activity, placement);
                    final View adView = adSlot.adView;
                    container.addView(adView);
                    // The layout params come from the container only after addView. Only
                    // FrameLayout params have gravity, so other containers keep their default
                    // placement.
                    ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                        adView.setLayoutParams(layoutParams);
                    }

                    // The tag is the only link from container to slot; pause, resume and remove
                    // all find the slot through it. The listener is set before load() so that any
                    // result from the load finds it.
                    container.setTag(adSlot);
                    adSlot.listener = adVisibilityListener;
                    adSlot.load();
                }
            }
        } else {
            if (adSlot != null) {
                removeAd(container);
            }
        }
    }

    public static void resumeAd(ViewGroup adContainer) {
        AdSlot adSlot = getAdSlot(adContainer);
        if (adSlot != null) {
            adSlot.adView.resume();
        }
    }

    public static void pauseAd(ViewGroup adContainer) {
        AdSlot adSlot = getAdSlot(adContainer);
        if (adSlot != null) {
            adSlot.adView.pause();
        }
    }

    /**
     * Releases the slot, clears the tag and removes all child views, which leaves the container
     * empty so a later attachAd can attach again.
     */
    public static void removeAd(ViewGroup adContainer) {
        AdSlot adSlot = getAdSlot(adContainer);
        if (adSlot != null) {
            adSlot.release();
            adContainer.setTag(null);
            adContainer.removeAllViews();
        }
    }

    private static AdSlot getAdSlot(ViewGroup adContainer) {
        AdSlot adSlot = null;
        if (adContainer != null) {
            final Object tag = adContainer.getTag();
            // Any other kind of tag is treated as no slot.
            if (tag != null && tag instanceof AdSlot) {
                adSlot = (AdSlot) tag;
            }
        }
        return adSlot;
    }

    /**
     * Returns null when the user is premium, when the premium flag is on or when the SDK is below
     * Lollipop. Otherwise it picks a remote VAST template by genre and fills in its placeholders.
     */
    public static String buildVastUrl(String genre, Context context, String containerUrl,
                                      String descUrl,  String correlator, String tipId, String tags) {
        String url = null;
        if (isNotPremium() && !FeatureFlags.isPremiumEnabled() && DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {

            // events and news share one template and video uses the list one; program, and any
            // other genre, falls back to the trailer one. A null genre throws, because a switch on
            // a String rejects null.
            switch (genre) {
                case "events": case "news":
                    url = RemoteConfigHelper.getStringValue("ads_vast_url_video_news");
                    break;
                case "video":
                    url = RemoteConfigHelper.getStringValue("ads_vast_url_video_list");
                    break;
                case "program":
                default:
                    url = RemoteConfigHelper.getStringValue("ads_vast_url_video_trailer");
                    break;
            }

            // An empty template is returned unchanged. containerUrl, descUrl, correlator and tipId
            // must be non-null, since String.replace rejects a null replacement; only tags falls
            // back to empty. Example: with tipId "42", "[VIDEO_ID]" becomes "42".
            if (!TextUtils.isEmpty(url)) {
                url = url.replace("[URL]", containerUrl)
                        .replace("[DESCRIPTION_URL]", descUrl)
                        .replace("[CORRELATOR]", correlator)
                        .replace("[VIDEO_ID]", tipId)
                        .replace("[TAGS]", tags == null ? "" : tags);
            }

        }
        return url;
    }

    /**
     * Any unknown value, including NOT_DEFINED, maps to "NOT_DEFINED".
     */
    public static String premiumLevelName(int level) {
        switch (level) {
            case NOT_PREMIUM:
                return "NOT_PREMIUM";
            case PREMIUM_TEMPORARY:
                return "PREMIUM_TEMPORARY";
            case PREMIUM_LICENCE:
                return "PREMIUM_LICENCE";
            case PREMIUM_SUBSCRIPTION:
                return "PREMIUM_SUBSCRIPTION";
            case PREMIUM_OTHER:
                return "PREMIUM_OTHER";
        }
        return "NOT_DEFINED";
    }

}
