// Stands in for the Google Mobile Ads SDK's AdRequest (play-services-ads-lite cannot run under Robolectric).
package com.google.android.gms.ads;

/** The targeting of one ad request; the stand-in's placeholders take none of it into account. */
public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String device) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
