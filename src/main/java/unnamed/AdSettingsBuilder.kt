/*
 * Mutable ad settings with defaults: disabled, 3000 ms timeout, no providers, ad JSON from a
 * string resource.
 */
package unnamed

import elleria.R

import android.content.Context

class AdSettingsBuilder(context: Context) {

    var providers: Array<AdProvider>? = null
    var debug: Boolean = false
    var testMode: Boolean = false
    var enabled: Boolean = false
    var autoLoad: Boolean = false
    var listener: AdLifecycleListener? = null
    var context: Context = context.applicationContext
    var timeoutMillis = 3000

    // ads_conf by default
    var alias: String = this.context.getString(R.string.ads_conf)

}
