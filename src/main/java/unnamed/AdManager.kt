package unnamed

import android.annotation.SuppressLint
import android.content.Context
import tv.zenbetix.adsmanager.common.GenericAd

/**
 * Process-wide ad state. Context is meant to hold the application context, which is why the
 * static-field lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
internal object AdManager {

    var enabled: Boolean = false
    var debug: Boolean = false
    var testMode: Boolean = false

    var context: Context? = null
    var listener: AdLifecycleListener? = null
    internal val factories = HashMap<String, AdFactory>()
    internal val providers = HashMap<String, AdProvider>()

    var paused = false
    internal var timeoutMillis = 3000

    fun getProvider(providerKey: String): AdProvider? {
        return providers[providerKey]
    }

    /**
     * Returns null when no factory is registered for the type.
     */
    internal fun loadAd(context: Context, type: String): GenericAd? {
        return factories[type]?.create(context)
    }

    /**
     * Sets the paused flag. The provider loop currently does nothing per provider.
     */
    fun pause() {
        paused = true
        for (provider in providers.values) {
        }
    }

    fun resume() {
        paused = false
        for (provider in providers.values) {
        }
    }

}
