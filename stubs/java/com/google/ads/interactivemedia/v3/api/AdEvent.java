// Stands in for the IMA SDK's AdEvent (see player.ContentProgressProvider).
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }

    /**
     * This stub has nine event types; the IMA SDK's AdEventType also has quartile, click, skip and
     * other values.
     */
    public enum AdEventType {
        LOADED, AD_BREAK_READY, CONTENT_PAUSE_REQUESTED, STARTED, PAUSED, RESUMED, COMPLETED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
