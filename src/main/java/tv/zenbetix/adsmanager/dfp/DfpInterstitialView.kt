package tv.zenbetix.adsmanager.dfp

import android.content.Context
import com.google.android.gms.ads.InterstitialAd
import tv.zenbetix.adsmanager.common.GenericAd
import unnamed.DfpInterstitialListener
import unnamed.createAdRequest

/**
 * DFP interstitial for one ad unit; its listener shows it as soon as it is loaded.
 */
class DfpInterstitialView(context: Context, adUnitId: String) : GenericAd(context) {

    val interstitialAd = InterstitialAd(context)

    init {
        interstitialAd.setAdUnitId(adUnitId)
        interstitialAd.setAdListener(DfpInterstitialListener(this))
    }

    override fun start2() {
        interstitialAd.loadAd(createAdRequest())
    }
}
