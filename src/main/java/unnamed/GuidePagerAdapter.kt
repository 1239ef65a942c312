/*
 * Gives the pager one ChannelProgramFragment per channel, all for the same timestamp, and uses
 * channel names as page titles. setTimestamp sends a new day to pages that were already created.
 * The image size, options and layout parameters are kept here for GuideLoaderCallbacks to use when
 * it builds the tab logos.
 */
package unnamed

import elleria.R

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.ViewGroup
import elleria.library.model.gson.channel.ChannelLite

class GuidePagerAdapter(
        context: Context, fm: FragmentManager,
        private var timestamp: Long, internal val channels: List<ChannelLite>
) : FragmentRegistryPagerAdapter(fm) {

    internal val imageSize: String = ImageLoaderUtils.getChannelImageSize(context.resources)
    internal val imageOptions: ImageOptions = ImageLoaderUtils.createOptions(context.resources, R.dimen.guide_channel_logo_size)
    internal val logoLayoutParams: ViewGroup.LayoutParams

    init {
        val size = context.resources.getDimensionPixelSize(R.dimen.guide_image_size_fragment)
        // The logo is half as tall as it is wide: a size of 100 px gives 100 x 50.
        logoLayoutParams = ViewGroup.LayoutParams(size, size / 2)
    }

    /**
     * Pages created later read the field. Pages that already exist get the value under
     * "extra_timestamp" through restoreFragments.
     */
    fun setTimestamp(value: Long) {
        timestamp = value
        val args = Bundle()
        args.putLong("extra_timestamp", timestamp)
        restoreFragments(args)
    }

    override fun getItem(position: Int): Fragment {
        // Each page receives the timestamp current at the moment it is created.
        return ChannelProgramFragment.newInstance(timestamp, channels[position].Id, channels[position].Name)
    }

    override fun getCount(): Int {
        return channels.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return channels[position].Name
    }
}
