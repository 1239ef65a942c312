package unnamed

import android.content.Context
import android.support.v4.app.NotificationManagerCompat
import com.batch.android.Batch

/**
 * Base of the app's push manager on the Batch SDK. Segments are push topics the user subscribes
 * to; their state is kept in [PushManager] and published as Batch user attributes.
 */
abstract class BatchPushManager {

    /**
     * Called once from the application: starts Batch, makes this the manager [PushHelper] talks
     * to, then resets the segments and runs the first-start work.
     */
    fun start(context: Context) {
        val appContext = context.applicationContext
        PushManager.current = this
        Batch.start(appContext)
        reset()
        onFirstStart(appContext)
    }

    open fun reset() {
        PushManager.segments.clear()
    }

    open fun onFirstStart(context: Context) {
    }

    open fun isSegmentSubscribed(context: Context, segment: String): Boolean =
        PushManager.segmentStates[segment] ?: false

    /**
     * Records the result of a subscription; [closeFragment] tells whether the screen that asked
     * closes afterwards, which only concerns subclasses that show one.
     */
    open fun subscribeSegment(context: Context, segment: String, success: Boolean,
        closeFragment: Boolean) {
        if (success) {
            PushManager.segmentStates[segment] = true
        }
    }

    open fun unsubscribeSegment(context: Context, segment: String, success: Boolean,
        closeFragment: Boolean) {
        if (success) {
            PushManager.segmentStates[segment] = false
        }
    }

    fun setUserAttribute(key: String, value: Boolean) {
        Batch.User.editor().setAttribute(key, value).save()
    }

    fun setUserAttribute(key: String, value: String) {
        Batch.User.editor().setAttribute(key, value).save()
    }

    /** Whether the system lets the app show notifications. */
    fun isPushEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
