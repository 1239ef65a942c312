/*
 * Holds the views of one video grid cell and the callback that clicks are forwarded to; only the
 * subtitle view may be absent from the layout.
 */
package unnamed

import elleria.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import elleria.section.videos.library.model.VideoLite

class VideoViewHolder(v: View, val clickListener: ItemCallback<VideoLite?>) : RecyclerView.ViewHolder(v) {
    var titleView: TextView = v.findViewById(R.id.title)
    var subtitleView: TextView? = v.findViewById(R.id.item_text2)
    var imageView: ImageView = v.findViewById(R.id.image)
}
