/*
 * Shows a paged, pull-to-refreshable list of slideshows. It uses a single column on phones and a
 * padded grid on tablets. The fragment owns the page counter and the loader callbacks.
 * SlideShowScrollListener starts the next page load, and SlideShowListLoaderCallbacks fills the
 * adapter and advances the page. Tapping a row opens the slideshow through SlideShowOpenListener.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import elleria.section.slideshow.library.model.SlideShowLite

class SlideShowListFragment : PresenterListFragment<SlideShowLite>() {

    private val scrollListener = SlideShowScrollListener(this)
    private lateinit var mSwipeRefresh: SwipeRefreshLayout
    /**
     * The next page to request, starting at 1. The loader callbacks increment it after each
     * non-empty page, and a refresh resets it to 1.
     */
    internal var page = 1
    /**
     * Shared with the scroll listener, which restarts the loader with these same callbacks.
     */
    val loaderCallbacks = SlideShowListLoaderCallbacks(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created before any view exists but is attached to the recycler only when
        // the first data arrives.
        presenter = SlideShowListAdapter(activity as Activity)
        presenter?.setItemListener(SlideShowOpenListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mSwipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            setColorSchemeResources(R.color.primary)
            setOnRefreshListener(SlideShowRefreshListener(this@SlideShowListFragment))
        }

        recycler.apply {
            addOnScrollListener(scrollListener)

            if (appComponent.isTablet) {
                val spacing = this@SlideShowListFragment.resources
                        .getDimensionPixelSize(R.dimen.ls_slideshow_grid_big_spacing)

                addItemDecoration(GridSpacingDecoration(spacing))

                // The columns are the screen width divided by the card width, with at least one
                // column. For example, 1200 px / 400 px gives 3, and a card wider than the screen
                // still gives 1.
                val spanCount = maxOf(1, this@SlideShowListFragment.resources.displayMetrics.widthPixels /
                        this@SlideShowListFragment.resources.getDimensionPixelSize(R.dimen.ls_slideshow_grid_card_width))
                layoutManager = GridLayoutManager(this@SlideShowListFragment.context, spanCount)

                // The outer padding is twice the item spacing; for example, a spacing of 8 px
                // gives 16 px.
                val padding = spacing shl 1;

                // Lets items scroll under the padding instead of being clipped at it.
                clipToPadding = false
                setPadding(padding, padding, padding, padding)
            } else {
                layoutManager = LinearLayoutManager(this@SlideShowListFragment.context)
            }
        }

        // The stopLoading override turns the refresh spinner on, so it spins while the first page
        // loads.
        stopLoading(true)
        // The loader id 5931 must match the constant in the loader callbacks and the scroll
        // listener, which destroy and look up the loader by it.
        loaderManager.initLoader(SPAN_CIRCLES, null, loaderCallbacks)
        setActivityTitle(R.string.title_slide_show)
    }

    override fun onBecomeVisible() {
        activity?.let {
            AnalyticsTracker.sendScreen(it, R.string.or_slideshow_item)
        }
    }

    override fun showEmpty() {
        super.showEmpty()
        // Each of these states turns the refresh spinner off.
        mSwipeRefresh.isRefreshing = false
    }

    override fun showLoading() {
        super.showLoading()
        mSwipeRefresh.isRefreshing = false
    }

    override fun showReload() {
        super.showReload()
        mSwipeRefresh.isRefreshing = false
    }

    override fun stopLoading(animate: Boolean) {
        super.stopLoading(animate)
        // Unlike the other state methods, this one turns the refresh spinner on.
        mSwipeRefresh.isRefreshing = true
    }

    override fun getEmptyText(): String = getString(R.string.SlideshowList_noSlideshow)

    /**
     * Restarts from page 1. It tells the scroll listener that more pages may follow and restarts
     * the loader, so the next result replaces the list.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        page = 1
        onLoadFinished(true)
        loaderManager.restartLoader(SPAN_CIRCLES, null, loaderCallbacks)
    }

    override val layoutResId: Int get() = R.layout.fragment_list

    fun onLoadFinished(hasMore: Boolean) {
        // Passes on whether more pages may follow, which lets the scroll listener decide if it
        // should request another load.
        scrollListener.onLoadFinish(hasMore)
    }

    companion object {
        private const val SPAN_CIRCLES = 5931
    }
}
