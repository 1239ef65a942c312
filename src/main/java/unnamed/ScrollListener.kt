package unnamed

import android.support.v7.widget.RecyclerView
import com.squareup.picasso.Picasso

/**
 * Holds back the image loads of a list, keyed by its tag, while the list flings, and lets them
 * run again once it is idle or dragged.
 */
class ScrollListener(private val tag: String) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Picasso.get().pauseTag(tag)
        } else {
            Picasso.get().resumeTag(tag)
        }
    }
}
