/*
 * Holds an ad banner view in the program list and calls destroy on that banner whenever the holder
 * is recycled.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import elleria.library.thirdparty.ligatus.LigAdViewBest

class BannerAdViewHolder(internal val adapter: ProgramListAdapter, itemView: LigAdViewBest) : RecyclerView.ViewHolder(itemView), Recyclable {
    internal var destroy: Boolean = false

    override fun onRecycled() {
        (itemView as LigAdViewBest).destroy()
    }
}
