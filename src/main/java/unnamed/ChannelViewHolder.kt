/*
 * Holds a channel card's logo and text placeholder views plus its adapter, which listeners and
 * binding use to reach the item listener and image options.
 */
package unnamed

import elleria.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ChannelViewHolder(val adapter: ChannelListAdapter,
        itemView: View) : RecyclerView.ViewHolder(itemView), Recyclable {
    val imageView: ImageView
    val placeholderView: TextView

    init {
        imageView = itemView.findViewById(R.id.image) as ImageView
        placeholderView = itemView.findViewById(R.id.placeholder) as TextView
    }

    override fun onRecycled() {
        imageView.cancelRequest()
    }
}
