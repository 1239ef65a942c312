/*
 * Factory for a waterfall alias: builds each listed alias's ad through AdManager and hands them,
 * with the ordered aliases, to AdWaterfall.
 */
package unnamed

import android.content.Context
import java.util.ArrayList
import java.util.HashMap
import tv.zenbetix.adsmanager.common.AdWaterfall
import tv.zenbetix.adsmanager.common.GenericAd

internal data class AdWaterfallConfig(private val alias: String, private val aliasArray: ArrayList<String>) : AdFactory {

    override fun create(context: Context): GenericAd {
        val ads = HashMap<String, GenericAd>()
        for (ad in aliasArray) {
            val genericAd = AdManager.loadAd(context, ad)
            // Aliases with no factory or a null ad are left out of the map but stay in the order
            // list.
            if (genericAd != null) {
                ads[ad] = genericAd
            }
        }

        return AdWaterfall(context, aliasArray, ads)
    }

}
