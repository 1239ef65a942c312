/*
 * Binds one ProgramLite to a program row: text fields, start hour, a progress bar while on air,
 * rating, badges, program image and channel logo. Views that only some layouts have are looked up
 * with nullable types, so those layouts still bind. Each bind installs a fresh
 * ProgramClickListener that routes clicks to onItemClickListener, and onRecycled cancels the image
 * loads bind started.
 */
package unnamed

import elleria.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import java.util.Calendar
import elleria.library.model.gson.program.ProgramLite

abstract class ProgramItemViewHolder(view: View,
                                     private val calendar: Calendar,
                                     private val imageProgSize: String,
                                     private val channelImageSize: String?,
                                     private val imageOptions: ImageOptions,
                                     private val channelImageOptions: ImageOptions?,
                                     internal val onItemClickListener: ItemCallback<in ProgramLite>) : RecyclerView.ViewHolder(view), Recyclable {

    private val genre: TextView = view.findViewById(R.id.desc)
    private val hour: TextView = view.findViewById(R.id.hour)
    private val title: TextView = view.findViewById(R.id.title)
    private val image: ImageView = view.findViewById(R.id.image)
    private val duration: ProgressBar = view.findViewById(R.id.duration)
    private val rating: RatingBar = view.findViewById(R.id.rating_tl)
    private val newBadge: View = view.findViewById(R.id.inedit)
    private val channelLogo: ImageView? = view.findViewById(R.id.item_channel)
    private val videoIcon: ImageView? = view.findViewById(R.id.item_video_icon)
    protected val infoContainer: View? = view.findViewById(R.id.item_info_holder)

    open fun bind(program: ProgramLite, useDarkImage: Boolean, position: Int) {
        // A new listener per bind keeps each click tied to the program currently shown, since
        // holders are reused.
        itemView.setOnClickListener(ProgramClickListener(this, program))

        title.text = program.Title
        // Timestamp is in seconds; the shared calendar is overwritten on each bind before
        // formatting.
        calendar.timeInMillis = program.Timestamp * 1000L

        hour.text = DateFormatter.formatCalendar(calendar, "HH:mm")

        // The bar shows only while the program is on air, both ends included; e.g. start 1000,
        // duration 3600 and now 2800 give max 3600 and progress 1800.
        if (program.Duration > 0) {
            val now = System.currentTimeMillis() / 1000
            val end = program.Timestamp + program.Duration
            if (program.Timestamp <= now && end >= now) {
                duration.max = program.Duration
                duration.progress = (now - program.Timestamp).toInt()
                duration.show()
            } else {
                duration.hide()
            }
        } else {
            duration.hide()
        }

        // Rate -1 or below hides the rating; otherwise 8 steps over 4 stars make each star two
        // steps, so Rate 3 gives progress 6, three stars.
        if (program.Rate > -1) {
            rating.max = 8
            rating.numStars = 4
            rating.progress = (program.Rate * 2).toInt()
            rating.show()
        } else {
            rating.hide()
        }

        if (program.IsNew) {
            newBadge.show()
        } else {
            newBadge.hide()
        }

        genre.text = program.Genre

        image.loadImageWithOptions(program.Image.resizedUrl(imageProgSize, "top"), imageOptions)
        image.contentDescription = program.Title

        if (videoIcon != null) {
            if (program.HasVideo) {
                videoIcon.show()
            } else {
                videoIcon.hide()
            }
        }

        if (channelLogo != null) {
            val logo = if (useDarkImage) {
                program.Channel.darkImage
            } else {
                program.Channel.Image
            }
            channelLogo.loadImageWithOptions(logo.resizedUrl(channelImageSize ?: ""), channelImageOptions)
        }
        channelLogo?.contentDescription = program.Channel.Name
        if (infoContainer != null) {
            // The info area is shown only when it has a rating or the new badge to show;
            // ProgramItemView may show it again for a channel number.
            if (program.Rate > -1 || program.IsNew) {
                infoContainer.show()
            } else {
                infoContainer.hide()
            }
        }
    }

    override fun onRecycled() {
        // Cancels the loads bind started on these views before the holder is reused.
        image.cancelRequest()
        channelLogo?.cancelRequest()
    }

    companion object
}
