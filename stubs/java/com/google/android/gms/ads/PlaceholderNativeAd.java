// Part of the stand-in for the Google Mobile Ads SDK (play-services-ads-lite cannot run under Robolectric):
// the placeholder native ads AdLoader answers with.
package com.google.android.gms.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;
import java.util.List;

final class PlaceholderNativeAd {
    private PlaceholderNativeAd() {
    }

    static List<NativeAd.Image> images() {
        return Collections.<NativeAd.Image>singletonList(new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(PlaceholderAd.COLOR);
            }
        });
    }

    static final class Content extends NativeContentAd {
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
            return images();
        }
    }

    static final class AppInstall extends NativeAppInstallAd {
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
            return images();
        }
    }
}
