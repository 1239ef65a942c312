package tv.zenbetix.adsmanager.dfp

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import tv.zenbetix.adsmanager.common.GenericAd
import unnamed.DfpAdListener
import unnamed.DfpNativeListener
import unnamed.NativeAdHolder
import unnamed.NativeContentAdListener
import unnamed.createAdRequest

/**
 * DFP native ad (content or app-install) for one ad unit, shown as image, headline and body in
 * nativeAdView.
 */
class DfpNativeView(context: Context, private val adUnitId: String) : GenericAd(context) {

    var nativeAdView: View? = null

    override fun start2() {
        val context = context ?: return
        AdLoader.Builder(context, adUnitId)
                .forContentAd(NativeContentAdListener(this))
                .forAppInstallAd(DfpNativeListener(this))
                .withAdListener(DfpAdListener(this))
                .build()
                .loadAd(createAdRequest())
    }

    internal fun onNativeAdLoaded(holder: NativeAdHolder) {
        bindAd(this, holder)
    }

    companion object {
        /**
         * Builds the ad's view from the holder; the view takes the place of any earlier one.
         */
        internal fun bindAd(view: DfpNativeView, holder: NativeAdHolder) {
            val context = view.context ?: return
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            val image = ImageView(context)
            image.setImageDrawable(holder.image)
            layout.addView(image)
            val headline = TextView(context)
            headline.text = holder.headline
            layout.addView(headline)
            val body = TextView(context)
            body.text = holder.body
            layout.addView(body)
            view.nativeAdView = layout
        }
    }
}
