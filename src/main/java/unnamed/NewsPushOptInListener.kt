package unnamed

import android.app.Activity
import android.content.DialogInterface

/**
 * "Yes" of the news push question: stores the opt-in, so the question is not asked again, and
 * subscribes the news push segment.
 */
class NewsPushOptInListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = activity.applicationContext
        PushHelper.storePushOptIn(context, true)
        PushHelper.subscribeSegment(context, "is_optin_push_news")
    }
}
