package unnamed

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import elleria.ui.other.view.recycler.PagedScrollListener

/**
 * Connects the list's scrolling to page loading. It gives the paging base class the item count,
 * the column count and the first visible row. When more items are needed, it starts the next page
 * load.
 */
class SlideShowScrollListener internal constructor(private val fragment: SlideShowListFragment)
    : PagedScrollListener() {

    override fun getTotalItemCount(): Int = fragment.presenter?.itemCount ?: 0

    /**
     * A grid reports its span count; any other layout manager uses the base class's value.
     */
    override fun getNbColumn(): Int {
        val layoutManager = fragment.recycler.layoutManager
        when (layoutManager) {
            is GridLayoutManager -> {
                return layoutManager.spanCount
            }
            else -> return super.getNbColumn()
        }
    }

    override fun findFirstVisiblePosition(): Int {
        // The cast also holds for the tablet grid, because GridLayoutManager extends
        // LinearLayoutManager.
        return (fragment.recycler.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
    }


    override fun onRequestLoad() {
        // A loader still present means a page is in flight, so no second load starts until
        // onLoadFinished destroys it.
        if (fragment.loaderManager.getLoader<Any>(SPAN_CIRCLES) == null) {
            fragment.loaderManager.restartLoader(SPAN_CIRCLES,
                    null, fragment.loaderCallbacks)
        }
    }

    companion object {

        private const val SPAN_CIRCLES = 5931
    }
}
