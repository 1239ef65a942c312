package tv.zenbetix.adsmanager.dfp

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd
import tv.zenbetix.adsmanager.common.GenericAd
import unnamed.RewardedVideoListener
import unnamed.createAdRequest

/**
 * DFP rewarded video for one ad unit; released on release().
 */
class DfpRewardView(context: Context, private val adUnitId: String) : GenericAd(context) {

    var adView: RewardedVideoAd? = MobileAds.getRewardedVideoAdInstance(context)

    init {
        adView?.setRewardedVideoAdListener(RewardedVideoListener(this))
    }

    override fun start2() {
        adView?.loadAd(adUnitId, createAdRequest())
    }

    override fun release() {
        adView?.destroy()
        adView = null
        super.release()
    }
}
