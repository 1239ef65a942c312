@file:JvmName("IntentUtils")

/*
 * Reports whether some activity can handle an intent by asking the application context's package
 * manager; a null manager gives false.
 */
package unnamed

import android.content.Context
import android.content.Intent

/**
 * Returns whether an activity can handle this intent.
 */
@Suppress("deprecation")
fun Intent.canResolve(context: Context): Boolean {
    return context.applicationContext.packageManager?.run {
        this@canResolve.resolveActivity(this) != null
    } ?: false
}
