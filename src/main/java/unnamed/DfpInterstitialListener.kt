/*
 * Shows the interstitial as soon as it loads and relays load events to the view's callback.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import tv.zenbetix.adsmanager.dfp.DfpInterstitialView

internal class DfpInterstitialListener(private val view: DfpInterstitialView) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        // show once loaded
        view.interstitialAd.show()
        // Passes null because the interstitial is shown full screen, not placed in a container.
        view.callback?.onAdLoaded(null)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        // debug message, not logged
        "Failed loading ad : google inter $errorCode ${errorCode.getErrorName()}"
        view.callback?.onAdFailed()
    }

}
