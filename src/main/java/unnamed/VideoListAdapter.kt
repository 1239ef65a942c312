/*
 * Shows a list of videos with ads mixed in by AdInterleavedAdapter, which receives 6 as the first
 * ad position and 10 as the ad interval. Day labels, image size and options, the calendar and the
 * ad spec are built once in init and reused on every bind. A video row gets a title, an image and,
 * when the layout has a subtitle view, a day and time line. An ad row gets the ad view for its
 * position.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import java.util.Calendar
import elleria.section.videos.library.model.VideoLite

class VideoListAdapter(activity: Activity,
                       isFirstCategory: Boolean)
    : AdInterleavedAdapter<VideoLite>(activity) {
    private val yesterdayLabel: String
    private val todayLabel: String
    private val tomorrowLabel: String
    private val imageSize: String
    private val imageOptions: ImageOptions
    private val calendar: Calendar
    private val adSlot: AdSpec

    init {
        val resources = activity.resources
        val w = resources.getDimensionPixelSize(R.dimen.default_video_image_width)
        val h = resources.getDimensionPixelSize(R.dimen.default_video_image_height)
        yesterdayLabel = resources.getString(R.string.common_yesterday)
        todayLabel = resources.getString(R.string.common_today)
        tomorrowLabel = resources.getString(R.string.common_tomorrow)
        calendar = DateFormatter.getCalendar()
        // The size string is width x height in pixels; for example, 320 and 180 give "320x180".
        imageSize = "${w}x$h"
        imageOptions = ImageLoaderUtils.createOptions(activity, R.drawable.ic_placeholder_video)
        // Built once; every ad bind reuses this spec, flagged by whether this list shows the first
        // category.
        adSlot = AdSpec("waterfallInfeedVideos")
                .setSection("video").setTypeHp(isFirstCategory)
    }

    // view type 0 is a video item, every other type is an ad
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        = when {
            viewType != 0 ->
                createAdHolder(parent, true)
            else ->
                VideoViewHolder(inflater.inflate(R.layout.li_videolist, parent, false), itemListener)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            val m = getItem(position)
            val imageSize = imageSize
            val imageOptions = imageOptions
            val calendar = calendar
            val yesterdayLabel = yesterdayLabel
            val todayLabel = todayLabel
            val tomorrowLabel = tomorrowLabel

            // The listener is set or cleared on every bind because holders are reused.
            if (holder.clickListener != null) {
                holder.itemView.setOnClickListener(VideoViewHolderClickListener(holder, m))
            } else {
                holder.itemView.setOnClickListener(null)
            }

            holder.titleView.text = m.Title
            holder.imageView.contentDescription = m.Title
            val durationView = holder.subtitleView
            // A row whose layout has no subtitle view gets no date text.
            if (durationView != null) {
                val ctx = durationView.context
                // Timestamp holds seconds. Multiplying by the Long 1000L avoids Int overflow,
                // since 1,700,000,000 s times 1000 is far beyond the Int range. The day text is
                // built from the three labels and the d MMMM yyyy pattern, then capitalized.
                val oldDateDesc = TintUtils.capitalize(
                    DateFormatter.formatRelativeDay(calendar, m.Timestamp * 1000L,
                        yesterdayLabel, todayLabel, tomorrowLabel, "d MMMM yyyy"))

                // The string resource joins the day text with the HH:mm time of the same
                // timestamp.
                durationView.text = ctx.getString(R.string.star_activity_casting_timestamp,
                    oldDateDesc,
                    DateFormatter.formatMillis(m.Timestamp * 1000L,
                        "HH:mm")
                )
            }

            holder.imageView.loadImageWithOptions(
                m.Image.resizedUrl(imageSize, "top"), imageOptions
            )
        } else if (holder.javaClass.isAssignableFrom(AdViewHolder::class.java)) {
            // matches only holders whose class is AdViewHolder itself or one of its supertypes
            val adHolder = AdViewHolder::class.java.cast(holder)
            // The position and the shared slot choose which ad view is bound.
            adHolder?.bindAd(getAdView(position, adSlot))
        }
    }

    /**
     * These two values feed the base adapter's ad placement.
     */
    override fun getFirstAdPosition() = 6
    override fun getAdInterval() = 10
}
