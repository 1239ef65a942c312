package unnamed

import android.app.Activity
import android.content.DialogInterface

/**
 * "No" of the news push question: stores the refusal, so the question is not asked again, and
 * leaves the news push segment.
 */
class NewsPushDismissListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = activity.applicationContext
        PushHelper.storePushOptIn(context, false)
        PushHelper.unsubscribeSegment(context, "is_optin_push_news")
    }
}
