/*
 * Builds ad requests and turns numeric load error codes into readable names.
 */
package unnamed

import com.google.android.gms.ads.AdRequest

/**
 * Creates a new AdRequest.
 *
 * @return ad request object.
 */
fun createAdRequest(): AdRequest {
    val builder = AdRequest.Builder()

    // When the provider registered as "dfp" is a DfpAdProvider, each adFormats entry is added as a
    // test device; otherwise the request is built plain.
    AdManager.getProvider("dfp")?.let {
        if (it is DfpAdProvider) {
            it.adFormats.forEach { device ->
                builder.addTestDevice(device)
            }
        }
    }

    val request = builder.build()
    return request
}

/**
 * Returns the error name for this error number.
 *
 * @return the error name.
 */
fun Int.getErrorName(): String {
    // Codes 0 to 3 are named, and any other value, such as -1 or 4, gives "UNKNOWN".
    return when (this) {
        0 -> "ERROR_CODE_INTERNAL_ERROR"
        1 -> "ERROR_CODE_INVALID_REQUEST"
        2 -> "ERROR_CODE_NETWORK_ERROR"
        3 -> "ERROR_CODE_NO_FILL"
        else -> "UNKNOWN"
    }
}
