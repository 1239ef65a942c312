/*
 * Receives each loaded native content ad and passes it, wrapped in a NativeAdHolder, to the
 * DfpNativeView the listener was built with.
 */
package unnamed

import com.google.android.gms.ads.formats.NativeContentAd
import tv.zenbetix.adsmanager.dfp.DfpNativeView

/**
 * Native content ad listener.
 */
internal class NativeContentAdListener(
    private val adView: DfpNativeView
) : NativeContentAd.OnContentAdLoadedListener {
    override fun onContentAdLoaded(ad: NativeContentAd) {
        adView.onNativeAdLoaded(NativeAdHolder(ad))
    }
}
