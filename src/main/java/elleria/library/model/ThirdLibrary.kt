/*
 * Entry for a third-party library; every field is optional and defaults to null.
 */
package elleria.library.model

import android.support.annotation.Keep

@Keep
data class ThirdLibrary(val name: String? = null,
                        val description: String? = null,
                        val author: String? = null,
                        val link: String? = null)
