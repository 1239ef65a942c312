/*
 * Grid adapter of channel logos. Each card loads the channel image at a size suffix computed once
 * from resources. It shows the channel name as text until the bitmap arrives, and routes clicks
 * through the adapter's item listener.
 */
package unnamed

import elleria.R

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import elleria.library.model.gson.channel.ChannelLite

class ChannelListAdapter(context: Context) : RecyclerItemAdapter<ChannelLite>(context) {
    /**
     * Public so bound holders can read the size suffix and load options through holder.adapter.
     */
    val imageSuffix: String
    val placeholderImage: ImageOptions

    init {
        this.imageSuffix = ImageLoaderUtils.getChannelImageSize(context.getResources())
        placeholderImage = ImageLoaderUtils.createOptions(context.getResources(),
                R.dimen.channel_list_logo_size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_item_channel, parent, false)
        return ChannelViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelHolder = holder as ChannelViewHolder
        val channel = getItem(position) as ChannelLite

        // With no listener set, the click handler is cleared so a recycled card keeps no listener
        // from a previous channel.
        if (channelHolder.adapter.itemListener != null) {
            channelHolder.itemView.setOnClickListener(ChannelClickListener(channelHolder, channel))
        } else {
            channelHolder.itemView.setOnClickListener(null)
        }

        // Shown on every bind; ChannelImageCallback hides it again when the logo arrives.
        channelHolder.placeholderView.show()

        channelHolder.imageView.loadImageInternal(channel.Image.resizedUrl(holder.adapter.imageSuffix),
                ChannelImageCallback(channelHolder), holder.adapter.placeholderImage)

        channelHolder.imageView.contentDescription = channel.Name
        channelHolder.placeholderView.text = channel.Name
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).Id.toLong()
    }
}
