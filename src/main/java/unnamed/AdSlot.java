package unnamed;

import android.app.Activity;

import elleria.ui.other.view.AdSmallProgressView;

/**
 * Holds one ad view with deferred loading and a loading view; placement is null after release, so
 * load must not be called then.
 */
public final class AdSlot {

    boolean started = false;
    private GsonParser tracker = new GsonParser();

    public final GenericAdView adView;
    private AdPlacement placement;
    public AdSlotListener listener;

    public AdSlot(final Activity activity, final AdPlacement placement) {
        adView = new GenericAdView(activity);

        adView.deferLoad = true;

        AdSmallProgressView view = new AdSmallProgressView(activity);
        adView.hasLoadingView = true;
        adView.loadingView = view;
        adView.clickListener = new NoOpAdTag();

        this.placement = placement;
    }

    public final void release() {
        placement = null;
        listener = null;
        adView.release();
    }

    public final void load() {
        // Guards against loading twice; a failed load resets started so the ad can be loaded
        // again.
        if (!started) {
            (new Object[1])[0] = placement.toString();
            started = true;

            adView.setCallback(new AdSlotLoadListener(this));
            adView.viewListener = placement.context;
            adView.setAdAlias(placement.alias);
        }
    }
}
