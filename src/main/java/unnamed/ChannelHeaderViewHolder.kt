/*
 * Holds the title and logo views of a channel header row; when the row is recycled, it cancels the
 * logo's pending image request so a late result cannot reach a reused row.
 */
package unnamed

import elleria.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

internal class ChannelHeaderViewHolder(v: View) : RecyclerView.ViewHolder(v), Recyclable {
    val titleView: TextView = v.findViewById(R.id.title)
    val logoView: ImageView = v.findViewById(R.id.image_channel)

    override fun onRecycled() {
        // Cancel current request in progress
        logoView.cancelRequest()
    }
}
