/*
 * Builds an ad object from a Context, or returns null when it cannot.
 */
package unnamed

import android.content.Context
import tv.zenbetix.adsmanager.common.GenericAd

interface AdFactory {
    fun create(context: Context): GenericAd?
}
