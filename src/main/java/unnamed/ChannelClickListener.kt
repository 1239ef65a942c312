/*
 * Passes a clicked channel card's channel, with a null extra, to its adapter's item listener.
 */
package unnamed

import android.view.View

import elleria.library.model.gson.channel.ChannelLite

internal class ChannelClickListener(private val holder: ChannelViewHolder,
        private val channel: ChannelLite) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.itemListener.onItemClicked(channel, null)
    }
}
