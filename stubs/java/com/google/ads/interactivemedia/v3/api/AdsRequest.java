// Stands in for the IMA SDK's AdsRequest (see player.ContentProgressProvider).
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

/**
 * In the IMA SDK, AdsRequest is an interface; this stub makes it a concrete class.
 */
public class AdsRequest {
    String adTagUrl;
    float vastLoadTimeoutMs = 5000;
    ContentProgressProvider contentProgressProvider;
    AdDisplayContainer adDisplayContainer;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public void setVastLoadTimeout(float timeoutMs) {
        vastLoadTimeoutMs = timeoutMs;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
        adDisplayContainer = container;
    }

    public void setContentProgressProvider(ContentProgressProvider provider) {
        contentProgressProvider = provider;
    }
}
