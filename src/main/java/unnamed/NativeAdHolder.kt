/*
 * Copies the fields a native ad view needs from either native ad format into one shape, keeping
 * the source ad in nativeAd.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeContentAd

internal class NativeAdHolder {

    lateinit var nativeAd: NativeAd
    var headline: CharSequence = ""
    var body: CharSequence = ""
    var image: Drawable? = null

    constructor(nativeAd: NativeAppInstallAd) {
        this.nativeAd = nativeAd
        this.headline = nativeAd.headline
        this.body = nativeAd.body
        // A null or empty image list leaves image null; only the first image is kept.
        this.image = nativeAd.images?.firstOrNull()?.drawable
    }

    constructor(nativeAd: NativeContentAd) {
        this.nativeAd = nativeAd
        this.headline = nativeAd.headline
        this.body = nativeAd.body
        this.image = nativeAd.images?.firstOrNull()?.drawable
    }

}
