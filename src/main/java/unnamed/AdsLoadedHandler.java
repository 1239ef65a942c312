package unnamed;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

/**
 * Keeps the ads manager of the pre-roll request, makes the activity its listener and initialises
 * it; the activity starts it on LOADED.
 */
final class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {
    final BrightcovePlayerActivity activity;

    AdsLoadedHandler(BrightcovePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        activity.adsManager = event.getAdsManager();
        activity.adsManager.addAdErrorListener(activity);
        activity.adsManager.addAdEventListener(activity);
        activity.adsManager.init();
    }
}
