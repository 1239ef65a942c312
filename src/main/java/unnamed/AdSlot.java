/*
 * Wraps one GenericAdView for a placement. The constructor sets the view to defer loading and to
 * show a small progress view, and load() then hands it the callback, view listener and alias. The
 * started flag stops load() from running again until a failed load resets it. release() drops the
 * placement and listener and releases the view.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.JsonParser;

import elleria.ui.other.view.AdSmallProgressView;

public final class AdSlot {

    boolean started = false;
    private JsonParser tracker = new JsonParser();

    public final GenericAdView adView;
    private AdPlacement placement;
    public AdSlotListener listener;

    public AdSlot(final Activity activity, final AdPlacement placement) {
        adView = new GenericAdView(activity);

        adView.setDeferLoad(true);

        AdSmallProgressView view = new AdSmallProgressView(activity);
        adView.setWithLoadingView(true);
        adView.setLoadingView(view);
        adView.setClickListener(new NoOpAdTag());

        this.placement = placement;
    }

    public final void release() {
        placement = null;
        listener = null;
        adView.release();
    }

    public final void load() {
        if (!started) {
            (new Object[1])[0] = placement.toString();
            started = true;

            adView.setCallback(new AdSlotLoadListener(this));
            adView.setViewListener(placement.context);
            adView.setAdAlias(placement.alias);
        }
    }
}
