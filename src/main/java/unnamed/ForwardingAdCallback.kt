/*
 * Wraps a GenericAd as an AdLoadListener that relays load success, with its view, and load failure
 * to the held callback when one is set.
 */
package unnamed

import android.view.View
import tv.zenbetix.adsmanager.common.GenericAd

internal class ForwardingAdCallback(private val ad: GenericAd) : AdLoadListener {
    private val callback: AdLoadListener? = null
    private val priority = -1
    private val viewListener: AdContextInfo? = null
    override fun onAdLoaded(adView: View?) {
        "success loading : $ad"
        callback?.onAdLoaded(adView)
    }

    override fun onAdFailed() {
        "failure loading : $ad"
        callback?.onAdFailed()
    }
}
