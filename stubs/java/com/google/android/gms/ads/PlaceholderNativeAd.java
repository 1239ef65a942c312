// Part of the stand-in for the Google Mobile Ads SDK (play-services-ads-lite cannot run under Robolectric):
// the placeholder native content ad AdLoader answers with, headline "Ad" and one solid image.
package com.google.android.gms.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

final class PlaceholderNativeAd extends NativeContentAd {
    @Override
    public CharSequence getHeadline() {
        return "Ad";
    }

    @Override
    public CharSequence getBody() {
        return "";
    }

    @Override
    public List<NativeAd.Image> getImages() {
        return Collections.<NativeAd.Image>singletonList(new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(PlaceholderAd.COLOR);
            }
        });
    }
}
