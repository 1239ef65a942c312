// Stands in for the Google Mobile Ads SDK's AdListener (play-services-ads-lite cannot run under Robolectric).
package com.google.android.gms.ads;

/** Receives the result of an ad request; both calls come on the main thread. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
