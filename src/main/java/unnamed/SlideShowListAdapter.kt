/*
 * Feeds the slideshow list, placing ads between the rows through the base adapter's positions.
 * View type 0 inflates a slideshow row. Any other type gets an ad holder. Row binding reads the
 * shared image options and date labels from the adapter through the view holder. A row's publish
 * time is shown as a relative day plus a clock time.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import elleria.section.slideshow.library.model.SlideShowLite

class SlideShowListAdapter(activity: Activity)
    : AdInterleavedAdapter<SlideShowLite>(activity) {

    /**
     * Returned to the base adapter as the position of the first ad slot.
     */
    override fun getFirstAdPosition(): Int = 6

    /**
     * Returned to the base adapter as the spacing between ad slots.
     */
    override fun getAdInterval(): Int = 10

    /**
     * Image options built once with the img_404 drawable and shared by every row's image load.
     */
    val adSlot: ImageOptions = ImageLoaderUtils.createOptions(activity, R.drawable.img_404)

    private val bannerRequest: AdSpec = AdSpec("waterfallInfeedSlideshow")
            .setSection("slideshow")
            .setTypeHp(true)

    /**
     * These three labels are read once and passed to the relative-day formatter for every row.
     */
    val mainLabel: String = activity.getString(R.string.relative_date_main)

    val secondaryLabel: String = activity.getString(R.string.relative_date_secondary)

    val tertiaryLabel: String = activity.getString(R.string.relative_date_tertiary)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val v = inflater.inflate(R.layout.item_slideshowlist, parent, false)
                return SlideShowViewHolder(this, v)
            }
            else -> {
                // Ad views are sized according to whether the device is a tablet.
                return createAdHolder(parent, parent.context.isTablet())
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SlideShowViewHolder) {
            val slideshow = getItem(position)
            // Without an item listener, any click listener left on a recycled row is cleared.
            if (holder.adapter.itemListener != null) {
                holder.itemView.setOnClickListener(SlideShowItemClickListener(holder, slideshow))
            } else {
                holder.itemView.setOnClickListener(null)
            }

            holder.titleView.text = slideshow.title
            holder.imageView.contentDescription = slideshow.title
            holder.imageView.loadImageWithOptions(slideshow.urlImage, holder.adapter.adSlot)

            // Rows whose layout has no date view skip the date entirely.
            holder.dateView?.apply {
                // datePublish holds seconds, so it is multiplied by 1000 to get milliseconds; for
                // example, 1500000000 becomes 1500000000000. The day is either one of the relative
                // labels or a weekday, day and month, and it is capitalised.
                val fullDate = TintUtils.capitalize(DateFormatter.formatRelativeDay(DateFormatter.getCalendar(), slideshow.datePublish * 1000L,
                        holder.adapter.mainLabel,
                        holder.adapter.secondaryLabel,
                        holder.adapter.tertiaryLabel,
                        "EEEE d MMMM"))
                val time = DateFormatter.formatMillis(slideshow.datePublish * 1000L, "HH:mm")

                text = context.getString(R.string.format_full_date, fullDate, time)
            }
        } else if (holder.javaClass.isAssignableFrom(AdViewHolder::class.java)) {
            // Ad holders are bound with the ad view for this position, requested with the in-feed
            // slideshow banner spec.
            val vh = AdViewHolder::class.java.cast(holder)
            vh?.bindAd(getAdView(position, bannerRequest))
        }
    }

}
