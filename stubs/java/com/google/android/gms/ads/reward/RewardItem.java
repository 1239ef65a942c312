// Stands in for the Google Mobile Ads SDK's RewardItem (play-services-ads-lite cannot run under Robolectric).
package com.google.android.gms.ads.reward;

/** The reward a watched video grants; the stand-in never grants one. */
public interface RewardItem {
}
