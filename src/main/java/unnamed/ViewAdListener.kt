/*
 * Places a loaded ad view into a container, fading out the ad's current view first, then forwards
 * the outcome to an optional listener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import tv.zenbetix.adsmanager.common.GenericAd

internal class ViewAdListener(private val ad: GenericAd,
                              private val container: ViewGroup,
                              private val listener: AdLoadListener?) : AdLoadListener {

    override fun onAdLoaded(view: View?) {
        // detach the view from its current parent
        (view?.parent as? ViewGroup)?.removeView(view)

        if (ad.view != null) {
            ad.fadeOut(container)
            val currentParams = view?.layoutParams
            // Index 0 draws the new view beneath the existing children, including the one fading
            // out.
            container.addView(view, 0, GenericAd.layoutParamsFor(container, currentParams))
        } else {
            val currentParams = view?.layoutParams
            container.addView(view, GenericAd.layoutParamsFor(container, currentParams))
        }

        listener?.onAdLoaded(view)
    }

    override fun onAdFailed() {
        if (ad.view != null) {
            ad.fadeOut(container)
        }
        listener?.onAdFailed()
    }

}
