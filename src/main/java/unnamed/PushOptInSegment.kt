/*
 * Specializes the push manager for a single news opt-in segment. It keeps the shared PushManager
 * segment list and state cache, and mirrors the opt-in as Batch user attributes. onFirstStart
 * syncs these attributes, starts a token fetch and registers a login receiver that refreshes the
 * first-name attribute. Subscribe and unsubscribe persist the opt-in through PushHelper before
 * delegating to the base class, then sync the attributes again.
 */
package unnamed

import android.content.Context
import com.batch.android.Batch

class PushOptInSegment : BatchPushManager() {

    private val loginReceiver = LoginReceiver(this)

    /**
     * Leaves the shared segment list holding exactly one entry, the opt-in segment.
     */
    override fun reset() {
        if (PushManager.segments.isNotEmpty()) {
            PushManager.segments.clear()
        }
        PushManager.segments.add(SEGMENT_PUSH_OPTIN)
    }

    override fun onFirstStart(context: Context) {
        syncSegments(context)

        TokenFetchTask(TokenIdentifierRunnable()).executeCompat()

        BroadcastRegistrar.registerActions(context, loginReceiver,
            "action_login")
    }


    override fun isSegmentSubscribed(context: Context, segment: String): Boolean {
        @Suppress("ReplaceSingleLineLet")
        val subscribed = PushManager.segmentStates.let {
            if (it.containsKey(segment)) {
                it.getValue(segment)
            } else if (SEGMENT_PUSH_OPTIN == segment) {
                PushHelper.isPushOptIn(context)
            } else {
                false
            }
        }

        // Caching the result means later calls for this segment return the map value without
        // reading PushHelper.
        PushManager.segmentStates.put(segment, subscribed)

        return subscribed
    }

    override fun subscribeSegment(context: Context, segment: String, success: Boolean,
        closeFragment: Boolean) {

        // The preference is persisted only when the operation succeeded and the segment is the
        // opt-in one.
        if (success && SEGMENT_PUSH_OPTIN == segment) {
            PushHelper.storePushOptIn(context, true)
        }

        super.subscribeSegment(context, segment, success, closeFragment)

        syncSegments(context)

    }

    override fun unsubscribeSegment(context: Context, segment: String, success: Boolean,
        closeFragment: Boolean) {
        if (success && SEGMENT_PUSH_OPTIN == segment) {
            PushHelper.storePushOptIn(context, false)
        }

        super.unsubscribeSegment(context, segment, success, closeFragment)

        syncSegments(context)
    }

    private fun syncSegments(context: Context) {
        // Sync with attribute
        setUserAttribute(SEGMENT_PUSH_OPTIN,
            isSegmentSubscribed(context, SEGMENT_PUSH_OPTIN))
        setUserAttribute(BATCH_PROFILE_PUSH_OPTIN,
            isPushEnabled(context))
    }

    companion object {

        const val SEGMENT_PUSH_OPTIN = "is_optin_push_news"

        private const val BATCH_PROFILE_PUSH_OPTIN = "is_optin_push"

        /**
         * Sets user_firstname from the session's alert settings name; when the settings or the
         * name is null, removes that attribute through the Batch editor instead.
         */
        fun updateUserFirstName(optInSegment: PushOptInSegment) {
            BaseSession.alertSettings?.name?.let {
                optInSegment.setUserAttribute("user_firstname", it)
            } ?: Batch.User.editor().removeAttribute("user_firstname").save()
        }
    }
}
