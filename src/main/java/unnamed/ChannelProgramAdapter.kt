/*
 * Feeds a mixed list to a RecyclerView, where each ChannelLite item becomes a header row and any
 * other item becomes a program row. getItemViewType picks the type from the item's class.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item back to
 * fill it. Image sizes and options are built once in the constructor and shared by all rows.
 */
package unnamed

import elleria.R

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import elleria.library.model.gson.channel.ChannelLite
import elleria.library.model.gson.program.ProgramLite
import java.util.Calendar
import java.util.Locale

class ChannelProgramAdapter(context: Context) : RecyclerItemAdapter<Any>(context) {

    private val calendar: Calendar = Calendar.getInstance(Locale.FRANCE)
    val noDataPosition: Int = -2
    private val channelImageSize: String = ImageLoaderUtils.getChannelImageSize(context.resources)
    private val channelImageOptions: ImageOptions = ImageLoaderUtils.createOptions(context.resources, R.dimen.program_channel_logo_size)
    private val programImageSize: String = ImageLoaderUtils.getImageSize(context.resources, "thumb")
    private val programImageOptions: ImageOptions = ImageLoaderUtils.createOptions(context, R.drawable.default_preview, 2, R.dimen.program_thumb_width, R.dimen.program_thumb_height, 452)

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a ChannelLite is typed as a program, and onBindViewHolder casts it
        // to ProgramLite, so every non-channel item must be a ProgramLite.
        return when (getItem(position)) {
            is ChannelLite -> CHANNEL_TYPE
            else -> PROGRAM_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PROGRAM_TYPE -> inflater.inflate(R.layout.item_program_channel_list, parent, false).run {
                // Program rows share this adapter's calendar and the prebuilt image settings, and
                // forward clicks through a ChannelProgramClickForwarder bound to this adapter.
                ProgramDividerHolder(this@ChannelProgramAdapter, this, calendar, programImageSize, programImageOptions, ChannelProgramClickForwarder<Any>(this@ChannelProgramAdapter))
            }
            else -> inflater.inflate(R.layout.item_channel_list, parent, false).run {
                ChannelHeaderViewHolder(this)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChannelHeaderViewHolder -> {
                val item = getItem(position)
                val channel = item as ChannelLite
                // The name is upper-cased with the device's default locale, unlike the shared
                // calendar, which is created with the French locale.
                holder.titleView.text = channel.Name.toUpperCase(Locale.getDefault())
                // The logo URL is resized to the channel image size computed once in the
                // constructor.
                holder.logoView.loadImageWithOptions(channel.Image.resizedUrl(channelImageSize), channelImageOptions)
            }
            is ProgramDividerHolder -> {
                val item = getItem(position)
                // The row position goes to bind together with the item.
                holder.bind(item as ProgramLite, position)
            }
        }
    }

    companion object {
        private val CHANNEL_TYPE = 0
        val PROGRAM_TYPE = 1
    }
}
