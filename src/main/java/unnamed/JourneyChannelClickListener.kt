/*
 * Opens a ChannelDetailFragment dialog for a clicked channel, passing its name, its id and the
 * fragment's begin timestamp in seconds under the keys the dialog reads. It does nothing when the
 * fragment has no host activity.
 */
package unnamed

import android.os.Bundle

import elleria.library.model.gson.channel.ChannelLite

class JourneyChannelClickListener<T>(private val fragment: JourneyFragment) : ItemCallback<T> {

    override fun onItemClicked(item: T, extra: Any?) {
        val channel = item as ChannelLite

        val activity = fragment.getHostActivity() ?: return

        val timestamp = fragment.beginTimestamp
        val dialog = ChannelDetailFragment()
        val dialogArgs = Bundle()
        dialogArgs.putString("extra_labelchannel", channel.Name)
        dialogArgs.putLong("extra_timestamp", timestamp)
        dialogArgs.putInt("extra_channel_id", channel.Id)
        dialog.arguments = dialogArgs

        activity.showDialogSafely(dialog)
    }
}
