/*
 * Wraps a loaded app-install native ad in a NativeAdHolder and binds it to its DfpNativeView.
 */
package unnamed

import com.google.android.gms.ads.formats.NativeAppInstallAd
import tv.zenbetix.adsmanager.dfp.DfpNativeView

internal class DfpNativeListener(private val view: DfpNativeView) : NativeAppInstallAd.OnAppInstallAdLoadedListener {

    override fun onAppInstallAdLoaded(ad: NativeAppInstallAd) {
        DfpNativeView.bindAd(view, NativeAdHolder(ad))
    }

}
