package elleria.library.api.exceptions

import android.support.annotation.Keep

/** Exception from Zenbetix API  */
@Keep
class ZenbetixAPIException(code: Int, message: String, url: String?, cause: Throwable?)
    : HttpException(code, message, url, cause)
