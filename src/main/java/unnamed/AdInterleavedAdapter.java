/*
 * Interleaves up to three ad rows into a RecyclerView list of items. Ad rows fall at the first ad
 * position and then every ad interval rows after it, which is rows 5, 25 and 45 with the defaults.
 * getItemViewType, getItem and getItemCount all derive from getAdsBefore to translate between
 * adapter rows and item indices. getAdView creates ad slots lazily and caches them per row in
 * adCache. AdViewHolder marks the bound slot as currentAd, and pauseAds, resumeAds and setVisible
 * act on that slot. Hiding the adapter or clearing its items releases cached slots.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AdInterleavedAdapter<T> extends RecyclerItemAdapter<T> {
    /**
     * Shared by both holder variants: full width, with the height taken from the ad content.
     */
    public static final FrameLayout.LayoutParams AD_LAYOUT_PARAMS;
    AdSlot currentAd;
    private SparseArray<AdSlot> adCache;
    /**
     * Held weakly so the adapter does not keep a finished activity alive; get() can then return
     * null.
     */
    WeakReference<Activity> activityRef;
    protected boolean adsEnabled;
    boolean visible;

    static {
        AD_LAYOUT_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public AdInterleavedAdapter(Activity activity) {
        this(activity, (byte) 0);
    }

    private AdInterleavedAdapter(Activity activity, byte b) {
        super(activity, null);
        this.visible = false;
        // A capacity of 3 matches the most ad rows that getItemViewType ever yields.
        this.adCache = new SparseArray(3);
        // Ads start enabled only for non-premium users; PremiumChangeReceiver later updates this
        // through setAdsEnabled.
        this.adsEnabled = AdsConfig.isNotPremium();
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // No ad rows are produced past the third ad. Row 65 has 4 ads at or before it, so it is an
        // ordinary row even though (65 - 5) % 20 == 0.
        if (getAdsBefore(position) > 3) {
            return 0;
        }
        if (this.adsEnabled) {
            if (position == getFirstAdPosition()) {
                // 999 is the ad view type; every other row reports 0.
                return 999;
            }
            // Example: for row 25, 25 > 5 and (25 - 5) % 20 == 0, so row 25 is an ad.
            if (position > getFirstAdPosition() && (position - getFirstAdPosition()) % getAdInterval() == 0) {
                return 999;
            }
        }
        return 0;
    }

    protected final AdViewHolder createAdHolder(ViewGroup viewGroup, boolean inCard) {
        if (inCard) {
            CardView cardView = new CardView(viewGroup.getContext());
            cardView.setLayoutParams(AD_LAYOUT_PARAMS);
            // Blocking descendant focus keeps the ad's inner views from taking focus.
            cardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // -1 is the ARGB int for opaque white.
            cardView.setCardBackgroundColor(-1);
            cardView.setContentPadding(0, 0, 0, 0);
            // The 2dp radius and 1dp elevation are converted to pixels for the current screen
            // density.
            cardView.setRadius(DeviceType.dpToPixels(viewGroup.getResources(), 2));
            cardView.setCardElevation(DeviceType.dpToPixels(viewGroup.getResources(), 1));
            return new AdViewHolder(this, cardView);
        }
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(AD_LAYOUT_PARAMS);
        frameLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return new AdViewHolder(this, frameLayout);
    }

    @Override
    public final T getItem(int position) {
        // Shifts the row back by the ads above it, capped at three. Row 6 has one ad before it and
        // yields item 5; row 30 has two and yields item 28.
        return super.getItem(position - Math.min(3, getAdsBefore(position)));
    }

    public final void setVisible(boolean visible) {
        // Acting only on a real change keeps repeated calls from reloading or re-releasing ads.
        if (visible != this.visible) {
            this.visible = visible;
            if (visible) {
                resumeAds();
            } else {
                int index;
                // When hiding, the bound slot is paused first, then every other cached slot is
                // released.
                pauseAds();
                int cacheSize = this.adCache.size();
                if (cacheSize > 0) {
                    // Slots to drop are collected first, because removing from the SparseArray
                    // while walking it by index would shift the indices. The current slot is kept
                    // so its bound row still has an ad.
                    ArrayList arrayList = new ArrayList();
                    for (index = 0; index < cacheSize; index++) {
                        if (this.adCache.valueAt(index) != this.currentAd) {
                            arrayList.add(this.adCache.valueAt(index));
                        }
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        AdSlot adSlot = (AdSlot) it.next();
                        // The index is looked up again for each slot, since every removeAt shifts
                        // the later entries.
                        index = this.adCache.indexOfValue(adSlot);
                        adSlot.adView.pause();
                        adSlot.release();
                        this.adCache.removeAt(index);
                    }
                }
                String.valueOf(cacheSize);
                String.valueOf(this.adCache.size());
            }
            getClass().getSimpleName();
            String.valueOf(visible);
        }
    }

    public final void setAdsEnabled(boolean enabled) {
        if (this.adsEnabled != enabled) {
            this.adsEnabled = enabled;
            // A full refresh is needed because turning ads on or off changes every row's type and
            // position, and also the item count.
            notifyDataSetChanged();
        }
    }

    @Override
    public final void replaceItems(List<T> list, boolean clear) {
        if (clear) {
            // Clearing the list invalidates every row position, so the position-keyed ad slots are
            // released before the items change.
            clearAds();
        }
        super.replaceItems(list, clear);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Count adds the ads before the last item's row. For 25 items, index 24 moved past 1 ad
        // reaches row 25, the second ad, so the last item sits at row 26: 27 rows.
        return itemCount + Math.min(3, getAdsBefore(itemCount - 1 + Math.min(3, getAdsBefore(itemCount - 1))));
    }

    /**
     * Counts ad slots at or before position; this returns 0 when ads are off or position is negative.
     */
    private int getAdsBefore(int position) {
        int count = 0;
        // With the defaults, row 4 gives 0, rows 5 to 24 give 1 and rows 25 to 44 give 2.
        if (this.adsEnabled && position >= 0 && position >= getFirstAdPosition()) {
            if (position > getFirstAdPosition()) {
                count = 1 + ((position - getFirstAdPosition()) / getAdInterval());
            } else {
                count = 1;
            }
        }
        return count;
    }

    public final void pauseAds() {
        if (this.currentAd != null) {
            this.currentAd.adView.pause();
        }
    }

    public final void resumeAds() {
        // Resuming is skipped while the adapter is hidden, so a slot bound off screen stays
        // paused.
        if (this.currentAd != null && this.visible) {
            this.currentAd.load();
            this.currentAd.adView.resume();
        }
    }

    public void release() {
        clearAds();
    }

    private void clearAds() {
        int size = this.adCache.size();
        int i;
        if (size > 0) {
            for (i = 0; i < size; i++) {
                AdSlot adSlot = this.adCache.valueAt(i);
                adSlot.release();
            }
            // currentAd is dropped too, since its slot was just released with the rest.
            this.currentAd = null;
            this.adCache.clear();
        }
        String.valueOf(size);
        String.valueOf(this.adCache.size());
    }

    public final AdSlot getAdView(int position, AdSpec specs) {
        // A slot is created only once per row position and is reused on later binds of that row.
        AdSlot adSlot = this.adCache.get(position, null);
        if (adSlot == null) {
            int indexOfKey = this.adCache.indexOfKey(position);
            SparseArray sparseArray = this.adCache;
            if (indexOfKey >= 0) {
                indexOfKey = sparseArray.size();
            } else {
                indexOfKey = sparseArray.size() + 1;
            }
            // specs.infeedPosition becomes the 1-based ordinal of the new slot in the cache.
            specs.infeedPosition = indexOfKey;
            adSlot = new AdSlot(this.activityRef.get(), specs.build());
            this.adCache.put(position, adSlot);
        }
        return adSlot;
    }

    /**
     * Subclasses may override the first ad row and the spacing. The interval must be above zero,
     * because getAdsBefore divides by it and getItemViewType takes a remainder by it.
     */
    protected int getFirstAdPosition() {
        return 5;
    }

    protected int getAdInterval() {
        return 20;
    }
}
