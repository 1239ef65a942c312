package unnamed

import android.content.Context
import com.batch.android.Batch
import elleria.R

/**
 * The screens' access to push: the news push opt-in (stored under the settings key of the news
 * push switch), segment subscriptions through the current push manager, the tracking opt-in and
 * the Batch installation id.
 */
object PushHelper {

    @JvmStatic
    fun getPrefNewsPushKey(context: Context): String = context.getString(R.string.pref_key_news_push)

    @JvmStatic
    fun isPushOptIn(context: Context): Boolean =
        PreferenceHelper.getBoolean(context, getPrefNewsPushKey(context), false)

    @JvmStatic
    fun storePushOptIn(context: Context, optIn: Boolean) {
        PreferenceHelper.putBoolean(context, getPrefNewsPushKey(context), optIn)
    }

    @JvmStatic
    fun isSegmentSubscribed(context: Context, segment: String): Boolean =
        PushManager.current?.isSegmentSubscribed(context, segment) ?: false

    @JvmStatic
    fun subscribeSegment(context: Context, segment: String) {
        PushManager.current?.subscribeSegment(context, segment, true, false)
    }

    @JvmStatic
    fun unsubscribeSegment(context: Context, segment: String) {
        PushManager.current?.unsubscribeSegment(context, segment, true, false)
    }

    @JvmStatic
    fun setOptedIn(context: Context, optedIn: Boolean) {
        if (optedIn) {
            Batch.optIn(context)
        } else {
            Batch.optOut(context)
        }
    }

    @JvmStatic
    fun getInstallationId(): String? = Batch.User.getInstallationID()
}
