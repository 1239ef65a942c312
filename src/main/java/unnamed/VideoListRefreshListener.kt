/*
 * On pull-to-refresh, resets paging to page 1 and reloads through restoreState, so the result
 * replaces the list.
 */
package unnamed

import android.support.v4.widget.SwipeRefreshLayout

internal class VideoListRefreshListener(private val fragment: VideoListFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.page = VideoListFragment.VideoListCompanion.DEFAULT_PAGE
        fragment.restoreState(null)
    }
}
