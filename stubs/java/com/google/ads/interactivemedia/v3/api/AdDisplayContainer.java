// Stands in for the IMA SDK's AdDisplayContainer (see player.ContentProgressProvider): where the ad shows.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public class AdDisplayContainer {
    ViewGroup adContainer;

    public void setAdContainer(ViewGroup container) {
        adContainer = container;
    }
}
