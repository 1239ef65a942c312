@file:JvmName("HtmlUtils")

/*
 * Parses a string as HTML, using the legacy mode flag on API 24 and up and the older
 * single-argument call below it.
 */
package unnamed

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Parses this string as html.
 *
 * @return spanned string.
 */
fun String.fromHtmlCompat(): Spanned {
    return if (DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}
