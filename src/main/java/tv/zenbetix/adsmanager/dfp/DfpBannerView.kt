package tv.zenbetix.adsmanager.dfp

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import tv.zenbetix.adsmanager.common.GenericAd
import unnamed.DfpBannerListener
import unnamed.createAdRequest

/**
 * DFP banner for one ad unit; adFormat "MEDIUM_RECTANGLE" asks for a 300x250 banner, anything else
 * for the standard 320x50 one.
 */
class DfpBannerView(context: Context, val adUnitId: String, adFormat: String?) : GenericAd(context) {

    val adView = AdView(context)

    init {
        adView.setAdSize(if (adFormat == "MEDIUM_RECTANGLE") AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
        adView.setAdUnitId(adUnitId)
        adView.setAdListener(DfpBannerListener(this))
    }

    override fun start2() {
        adView.loadAd(createAdRequest())
    }

    override fun pause() {
        adView.pause()
    }

    override fun resume() {
        adView.resume()
    }

    override fun release() {
        adView.destroy()
        super.release()
    }
}
