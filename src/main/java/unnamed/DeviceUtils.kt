/*
 * Checks the running SDK level. It also judges, once per process, whether the device is low-end
 * from its core count, the platform low-RAM flag and its heap size.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Build

/**
 * Collection of useful device capability checking utilities.
 */
object DeviceUtils {

    /**
     * Returns true is device is running Oreo or later.
     */
    @JvmStatic
    val isOreoOrLater: Boolean
        get() = isSdkAtLeast(Build.VERSION_CODES.O)

    /**
     * Returns true if device SDK is >= given sdk parameter.
     *
     * @param sdk the target version code.
     */
    @JvmStatic
    fun isSdkAtLeast(sdk: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdk
    }

    private var lowEndCache: Boolean? = null

    /**
     * Whether this is a low-end device; the result is cached.
     */
    @JvmStatic
    fun isLowEndDevice(appContext: Context): Boolean {
        // The check runs only while the cache is empty, so later calls return the first answer
        // even when given another context.
        if (lowEndCache == null) {
            val runtime = Runtime.getRuntime()
            // Below API 17 the core count is taken as 1, which alone marks the device low-end.
            val cores =
                if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) runtime.availableProcessors()
                else 1;
            var lowRam = false
            var lowHeap = false
            (appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.also {
                if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
                    lowRam = it.isLowRamDevice
                }
                lowHeap = !(runtime.maxMemory() > 32 && it.memoryClass > 32)
            }

            lowEndCache = cores == 1 || lowRam || lowHeap
        }

        return lowEndCache ?: true
    }

}
