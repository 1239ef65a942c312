// Stands in for the Google Mobile Ads SDK's RewardedVideoAd (play-services-ads-lite cannot run under Robolectric).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void destroy();
}
