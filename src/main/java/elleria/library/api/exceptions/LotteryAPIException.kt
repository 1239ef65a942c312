package elleria.library.api.exceptions

import android.support.annotation.Keep

/** Exception from Lottery API  */
@Keep
class LotteryAPIException(code: Int, message: String, url: String?, cause: Throwable?)
    : HttpException(code, message, url, cause)
