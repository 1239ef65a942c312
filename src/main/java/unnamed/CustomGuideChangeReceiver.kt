/*
 * Reacts to the custom guide change broadcast. It rebuilds the guide's day pages, then shows a
 * long snackbar whose wording depends on the channel count carried by the intent.
 */
package unnamed

import elleria.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.design.widget.Snackbar

internal class CustomGuideChangeReceiver(val guideFragment: TvGuideFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if ("action_custom_guid_change".equals(intent.action, ignoreCase = true)) {
            // A custom guide has just been set, need to reload fragments
            guideFragment.mPageAdapter.restoreFragments(null)
            val newNumberChannels = intent.getIntExtra("extra_channel_count", 0)
            // A count of 0, which is also the value when the extra is missing, picks the
            // default-guide message. 1 uses the singular text, and any other value uses the plural
            // text.
            val message = when(newNumberChannels){
                0 -> guideFragment.getString(R.string.customguide_set_default)
                1 -> guideFragment.getString(R.string.customguide_messageOkOne, newNumberChannels)
                else -> guideFragment.getString(R.string.customguide_messageOk, newNumberChannels)
            }

            // The message is skipped when the fragment currently has no view.
            guideFragment.view?.let { guideFragment.showErrorMessage(it, message, Snackbar.LENGTH_LONG) }
        }
    }
}
