/*
 * Supplies Cast framework options, building new options on each call with a receiver application
 * id read from a string resource. It returns null for additional session providers.
 */
package elleria.section.videos.library.cast

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

import elleria.R

@SuppressWarnings("unused")
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {

        return CastOptions.Builder().setReceiverApplicationId(context.getString(R.string.cast_app_id)).build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
