/*
 * Immutable snapshot of an AdSettingsBuilder, made only through from() since the constructor is
 * private; AdManager reads it once in initialize.
 */
package unnamed

import android.content.Context

internal class AdSettings private constructor(
        internal val providers: Array<AdProvider>,
        internal val debug: Boolean,
        internal val testMode: Boolean,
        internal val enabled: Boolean,
        internal val timeoutMillis: Int,
        internal val context: Context,
        internal val alias: String,
        internal val listener: AdLifecycleListener?,
        internal val autoLoad: Boolean) {

    companion object {
        /**
         * A null provider array becomes empty, so initialize registers no providers instead of
         * failing.
         */
        internal fun from(builder: AdSettingsBuilder) = AdSettings(builder.providers ?: emptyArray(),
                builder.debug, builder.testMode, builder.enabled, builder.timeoutMillis,
                builder.context, builder.alias, builder.listener, builder.autoLoad)
    }
}
