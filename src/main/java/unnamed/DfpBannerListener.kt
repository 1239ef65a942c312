/*
 * Relays the banner SDK's load events to the banner view's callback, which may be a waterfall
 * listener.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import tv.zenbetix.adsmanager.dfp.DfpBannerView

internal class DfpBannerListener(private val view: DfpBannerView) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Hands over view.adView, the loaded banner, for the callback to place.
        view.callback?.onAdLoaded(view.adView)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        // debug message, not logged
        "Failed loading ad : google banner $errorCode ${errorCode.getErrorName()} ${view.adUnitId}"
        view.callback?.onAdFailed()
    }

}
