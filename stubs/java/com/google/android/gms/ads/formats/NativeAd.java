// Stands in for the Google Mobile Ads SDK's NativeAd (play-services-ads-lite cannot run under Robolectric).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
