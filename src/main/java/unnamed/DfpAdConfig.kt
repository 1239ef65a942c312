/*
 * Maps a parsed ad type to the matching ad view class, built with the stored ad unit id.
 */
package unnamed

import android.content.Context
import tv.zenbetix.adsmanager.common.GenericAd
import tv.zenbetix.adsmanager.dfp.DfpBannerView
import tv.zenbetix.adsmanager.dfp.DfpInterstitialView
import tv.zenbetix.adsmanager.dfp.DfpNativeView
import tv.zenbetix.adsmanager.dfp.DfpRewardView

internal data class DfpAdConfig(private val type: String,
                       private val adUnitId: String,
                       private val adFormat: String?) : AdFactory {

    override fun create(context: Context): GenericAd? {
        // Only banners use adFormat; an unknown type returns null, so AdManager.loadAd yields null
        // and a waterfall leaves that alias out.
        return when (type) {
            "banner" -> DfpBannerView(context, adUnitId, adFormat)
            "interstitial" -> DfpInterstitialView(context, adUnitId)
            "reward" -> DfpRewardView(context, adUnitId)
            "native" -> DfpNativeView(context, adUnitId)
            else -> null
        }
    }

}
