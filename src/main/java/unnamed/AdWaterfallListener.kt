/*
 * Per-alias load listener for a waterfall: success goes straight to the waterfall's callback, and
 * failure starts the next alias in order.
 */
package unnamed

import android.view.View
import tv.zenbetix.adsmanager.common.AdWaterfall

internal class AdWaterfallListener(private val waterfall: AdWaterfall,
                                   private val alias: String) : AdLoadListener {

    override fun onAdLoaded(view: View?) {
        // debug message, not logged
        "load success $alias"
        waterfall.callback?.onAdLoaded(view)
    }

    override fun onAdFailed() {
        "load failure $alias"

        // find another alias in the array
        val aliases = waterfall.aliasArray
        val i = aliases.indexOf(alias)

        // With aliases [a, b, c], failure of b gives i = 1 and starts c; failure of c gives 3,
        // outside 0..2, so the callback gets onAdFailed.
        val nextAlias = if (i + 1 in 0..(aliases.size - 1)) aliases[i + 1] else null
        if (nextAlias != null) {
            val ad = waterfall.items[nextAlias]
            if (ad != null) {
                "load next $ad"
                ad.start2()
            }
        } else {
            waterfall.callback?.onAdFailed()
        }
    }

}
