/*
 * Feeds the paging scroll listener the item count, column count and first visible position from
 * the fragment's grid, and starts the next page's load when asked.
 */
package unnamed

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import elleria.section.videos.library.model.VideoLite
import elleria.ui.other.view.recycler.PagedScrollListener

class VideoListScrollListener(private val fragment: VideoListFragment) : PagedScrollListener() {

    override fun getTotalItemCount(): Int =
        fragment.presenter?.getItemCount() ?: 0

    override fun getNbColumn(): Int =
            (fragment.recycler.layoutManager as GridLayoutManager).spanCount

    override fun findFirstVisiblePosition(): Int {
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        return (fragment.recycler.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
    }

    override fun onRequestLoad() {
        // Loads only when no loader with this id exists; since finished loaders are destroyed,
        // this skips requests while a page is still in flight.
        if (fragment.loaderManager.getLoader<Any>(VideoListFragment.VideoListCompanion.LOADER_ID) == null) {
            fragment.loaderManager.restartLoader<LoaderResult<ArrayList<VideoLite>>>(VideoListFragment.VideoListCompanion.LOADER_ID, null, fragment.loaderCallbacks)
        }
    }
}
