/*
 * Builds a new default GsonBuilder per call; serves as a lazy initializer.
 */
package unnamed

import com.google.gson.GsonBuilder

internal object GsonBuilderFactory : () -> GsonBuilder {
    override fun invoke(): GsonBuilder {
        return GsonBuilder()
    }
}
