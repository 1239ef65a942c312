/*
 * Its message becomes "code: message", for example "404: Not Found".
 */
package elleria.library.api.exceptions

import android.support.annotation.Keep

@Keep
open class HttpException(code: Int, message: String, val url: String?, cause: Throwable?) :
        Exception("$code: $message", cause)
