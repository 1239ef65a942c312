/*
 * Handles the custom-guide-change broadcast for a GuideFragment. It restarts the fragment's
 * channel loader and shows a message whose wording depends on the channel count carried in the
 * intent.
 */
package unnamed

import elleria.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GuideChangeReceiver(private val fragment: GuideFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The action is compared without regard to case, and any other action is ignored.
        if (GuideFragment.CUSTOM_GUID_CHANGE.equals(intent.action, ignoreCase = true)) {
            val channelCount = intent.getIntExtra("extra_channel_count", 0)
            fragment.loaderManager.restartLoader(GuideFragment.LOADER_ID, null, fragment.loaderCallbacks)
            // A count of 0, which is also the value when the extra is missing, gives the
            // default-guide message. A count of 1 gives the singular text, and any other count
            // gives the plural text with the number.
            val message = when (channelCount) {
                0 -> fragment.getString(R.string.customguide_set_default)
                1 -> fragment.getString(R.string.customguide_messageOkOne, channelCount)
                else -> fragment.getString(R.string.customguide_messageOk, channelCount)
            }
            // The message is shown only while the fragment still has a view.
            fragment.view?.let {
                fragment.showErrorMessage(it, message, 0)
            }
        }
    }
}
