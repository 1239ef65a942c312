/*
 * Collects options for a news list adapter through chained setters, each storing one value and
 * returning the same builder, then passes them all to the adapter constructor in build. Flags
 * start false and the two resource ids start at -1, which the adapter treats as unset: a negative
 * layout falls back to item_news, and an image id of zero or less falls back to the article
 * placeholder. No setter checks its argument, and each build call makes a new adapter from the
 * current values.
 */
package unnamed;

import android.app.Activity;

public final class NewsAdapterBuilder {

    /**
     * enableAds can only turn this on; the adapter also requires AdsConfig.isNotPremium() to
     * return true.
     */
    boolean adsEnabled = false;
    boolean showHeader = false;
    boolean showAdItems = false;
    boolean showVideos = false;
    boolean lazyLoading = false;

    int layoutResId = -1;
    /**
     * Null lets the adapter derive the thumbnail size from whether the device is a tablet.
     */
    String thumbSize = null;
    String trackingName = null;
    int imageResId = -1;

    /**
     * Null or any value other than "news" makes the adapter track ads as waterfallInfeedEvent.
     */
    String section;

    public final NewsAdapterBuilder enableAds() {
        adsEnabled = true;
        return this;
    }

    public final NewsAdapterBuilder setSection(String section) {
        this.section = section;
        return this;
    }

    public final NewsAdapterBuilder setLayoutResId(int resId) {
        layoutResId = resId;
        return this;
    }

    public final NewsAdapterBuilder setThumbSize(String sizeName) {
        thumbSize = sizeName;
        return this;
    }

    public final NewsAdapterBuilder setImageResId(int resId) {
        imageResId = resId;
        return this;
    }

    public final NewsAdapterBuilder setTrackingName(String trackingName) {
        this.trackingName = trackingName;
        return this;
    }

    public final NewsAdapterBuilder setShowHeader(boolean header) {
        this.showHeader = header;
        return this;
    }


    public final NewsAdapterBuilder setShowVideos(boolean videos) {
        this.showVideos = videos;
        return this;
    }

    public final NewsAdapterBuilder setShowAdItems(boolean ads) {
        this.showAdItems = ads;
        return this;
    }

    public final NewsAdapterBuilder setLazyLoading(boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
        return this;
    }


    public final NewsListAdapter build(Activity activity) {
        return new NewsListAdapter(activity, section, showVideos, showHeader, showAdItems,
                lazyLoading, adsEnabled, layoutResId, thumbSize, imageResId, trackingName);
    }
}
