/*
 * Relays the ad SDK's load result to the DfpNativeView's callback. On success the callback gets
 * the view's nativeAdView, and on failure it gets only onAdFailed; with no callback set, both are
 * ignored.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import tv.zenbetix.adsmanager.dfp.DfpNativeView

/**
 * DFP ad listener.
 */
internal class DfpAdListener(
    private val adView: DfpNativeView
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        adView.callback?.onAdLoaded(adView.nativeAdView)
    }

    override fun onAdFailedToLoad(errno: Int) {
        super.onAdFailedToLoad(errno)
        "Failed loading ad : google native $errno ${errno.getErrorName()}"
        adView.callback?.onAdFailed()
    }

}
