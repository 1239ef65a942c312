package elleria.library.api.exceptions

import android.support.annotation.Keep

/** Exception from Prisma API  */
@Keep
class PrismaAPIException(code: Int, message: String, url: String?, cause: Throwable?)
    : HttpException(code, message, url, cause)
