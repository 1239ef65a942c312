/*
 * Forwards a click on a slideshow row to the adapter's item listener, passing the row's slideshow
 * and no extra argument.
 */
package unnamed

import android.view.View
import elleria.section.slideshow.library.model.SlideShowLite

internal class SlideShowItemClickListener constructor(private val holder: SlideShowViewHolder,
                                                      private val lite: SlideShowLite)
    : View.OnClickListener {

    override fun onClick(view: View) {
        holder.adapter.itemListener.onItemClicked(lite, null)
    }
}
