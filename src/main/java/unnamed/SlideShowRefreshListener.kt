package unnamed

import android.support.v4.widget.SwipeRefreshLayout

/**
 * On pull-to-refresh, resets paging to page 1 and reloads through restoreState, so the first page
 * replaces the list.
 */
internal class SlideShowRefreshListener constructor(private val fragment: SlideShowListFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.page = 1
        fragment.restoreState(null)
    }
}
