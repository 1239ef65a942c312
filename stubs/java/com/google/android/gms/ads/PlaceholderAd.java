// Part of the stand-in for the Google Mobile Ads SDK (play-services-ads-lite cannot run under Robolectric):
// the plain placeholder every request is answered with, a solid shape marked "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class PlaceholderAd {
    static final int COLOR = Color.rgb(0xCF, 0xD8, 0xDC);

    private PlaceholderAd() {
    }

    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(COLOR);
        return view;
    }
}
