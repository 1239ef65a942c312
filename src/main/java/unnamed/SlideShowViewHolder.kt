package unnamed

import elleria.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Holds the views of one slideshow row, plus the adapter whose item listener, image options and
 * date labels are used when binding.
 */
class SlideShowViewHolder(val adapter: SlideShowListAdapter, v: View)
    : RecyclerView.ViewHolder(v) {

    val titleView: TextView = v.findViewById(R.id.title)

    /**
     * Nullable because a row layout may have no date view; binding then skips the date.
     */
    val dateView: TextView? = v.findViewById(R.id.date)

    val imageView: ImageView = v.findViewById(R.id.image)

}
