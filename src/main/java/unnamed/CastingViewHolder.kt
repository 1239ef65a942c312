/*
 * Holds the views of one casting row and the optional item callback. roleView is nullable because
 * the inflated layout may have no add_title view.
 */
package unnamed

import elleria.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import elleria.section.star.library.model.PersonLite

class CastingViewHolder(itemView: View, val clickListener: ItemCallback<PersonLite>?
                        ) : RecyclerView.ViewHolder(itemView), Recyclable {
    val imageView: ImageView = itemView.findViewById(R.id.image)
    val titleView: TextView = itemView.findViewById(R.id.title)
    val descriptionView: TextView = itemView.findViewById(R.id.desc)
    val roleView: TextView? = itemView.findViewById(R.id.add_title)

    /**
     * Cancels any pending image request when the holder is recycled, so an old image does not land
     * on a reused row.
     */
    override fun onRecycled()
        = imageView.cancelRequest()
}
