package unnamed

import android.annotation.SuppressLint
import android.content.Context
import org.json.JSONObject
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

    /**
     * Takes the settings built at start. The ad configuration is the JSON text the settings' alias
     * holds: under each provider's type a list of ads ("alias" plus what the provider parses), and
     * under "waterfalls" a list of "alias" with the "aliases" it tries in order. One factory is
     * registered per alias.
     */
    @JvmStatic
    fun initialize(builder: AdSettingsBuilder) {
        val settings = AdSettings.from(builder)
        enabled = settings.enabled
        debug = settings.debug
        testMode = settings.testMode
        context = settings.context
        listener = settings.listener
        timeoutMillis = settings.timeoutMillis

        val config = JSONObject(settings.alias)
        for (provider in settings.providers) {
            providers[provider.getType()] = provider
            val ads = config.optJSONArray(provider.getType()) ?: continue
            for (i in 0 until ads.length()) {
                val ad = ads.getJSONObject(i)
                factories[ad.getString("alias")] = provider.parse(ad)
            }
        }
        val waterfalls = config.optJSONArray("waterfalls") ?: return
        for (i in 0 until waterfalls.length()) {
            val waterfall = waterfalls.getJSONObject(i)
            val aliases = waterfall.getJSONArray("aliases")
            val aliasArray = ArrayList<String>()
            for (j in 0 until aliases.length()) {
                aliasArray.add(aliases.getString(j))
            }
            val alias = waterfall.getString("alias")
            factories[alias] = AdWaterfallConfig(alias, aliasArray)
        }
    }

    fun getProvider(providerKey: String): AdProvider? {
        return providers[providerKey]
    }

    /**
     * Returns null when no factory is registered for the type.
     */
    fun loadAd(context: Context, type: String): GenericAd? {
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
