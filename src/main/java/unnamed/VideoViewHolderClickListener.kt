/*
 * Forwards a click on a cell to the holder's item callback, with the bound video and no extra
 * data.
 */
package unnamed

import android.view.View
import elleria.section.videos.library.model.VideoLite

internal class VideoViewHolderClickListener(private val holder: VideoViewHolder, private val video: VideoLite) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.clickListener.onItemClicked(video, null)
    }
}
