/*
 * Shows one category's videos as a paged grid with pull-to-refresh. The arguments supply the
 * category and its tab position, and VideoListLoaderCallbacks turns each loaded page into list
 * updates. The scroll listener requests the next page near the end of the list, and the refresh
 * listener resets paging through restoreState. The page counter is shared state: the callbacks
 * read it to choose between replacing and appending, and increment it after each successful page.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View
import elleria.section.videos.library.model.VideoCategory
import elleria.section.videos.library.model.VideoLite

/**
 * List view for videos
 */
class VideoListFragment : PresenterListFragment<VideoLite>() {

    internal var page = 1

    internal val loaderCallbacks = VideoListLoaderCallbacks(this)
    private val scrollListener = VideoListScrollListener(this)

    internal lateinit var mVideoCategory: VideoCategory
    private lateinit var mSwipeRefresh: SwipeRefreshLayout

    override val layoutResId: Int
        get() = R.layout.fragment_video_grid_list

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        arguments?.let {
            // Without arguments, neither the category nor the presenter is set, and later reads of
            // mVideoCategory fail.
            mVideoCategory = it.getParcelable(VideoListFragment.VideoListCompanion.EXTRA_CATEGORY) ?: throw IllegalArgumentException("Required value was null.")
            it.getInt(VideoListFragment.VideoListCompanion.EXTRA_POSITION).let {
                // A missing position reads as 0, so the adapter is then told it is the first tab.
                presenter = VideoListAdapter(activity as Activity, it == 0)
            }
        }

        presenter?.setItemListener(VideoItemClickListener<VideoLite>(this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        mSwipeRefresh = view.findViewById(R.id.swipe_refresh)

        mSwipeRefresh.setColorSchemeResources(R.color.primary)
        mSwipeRefresh.setOnRefreshListener(VideoListRefreshListener(this))

        val recycler = this.recycler
        recycler.addOnScrollListener(scrollListener)

        val divider = resources.getDimensionPixelSize(R.dimen.content_silver_gap)
        recycler.addItemDecoration(GridSpacingDecoration(divider))

        val displayMetrics = resources.displayMetrics
        val dim = resources.getDimensionPixelSize(R.dimen.videos_list_image_min_width)
        // Columns fill the screen width at the minimum image width, with at least one: a 1080px
        // screen with a 300px minimum gives 3 columns.
        val columns = maxOf(1, displayMetrics.widthPixels / dim)
        val layoutManager = GridLayoutManager(context, columns)

        recycler.layoutManager = layoutManager

        // The outer padding is twice the item gap, so an 8px gap gives 16px on each side.
        val padding = divider shl 1
        recycler.clipToPadding = false
        recycler.setPadding(padding, padding, padding, padding)

        // Turns the refresh spinner on before the first load; showEmpty, showLoading and
        // showReload each turn it off again.
        stopLoading(true)

        loaderManager.initLoader(LOADER_ID, null, loaderCallbacks)
    }

    override fun showEmpty() {
        super.showEmpty()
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
        mSwipeRefresh.isRefreshing = true
    }

    override fun getEmptyText(): String {
        return getString(R.string.VideoList_noVideo)
    }

    /**
     * Ignores the bundle. It resets paging to page 1, tells the scroll listener that more items
     * may follow, and restarts the loader so that the result replaces the list.
     */
    override fun restoreState(bundle: Bundle?) {
        page = DEFAULT_PAGE
        notifyLoadFinished(true)

        loaderManager.restartLoader(LOADER_ID, null, loaderCallbacks)
    }

    override fun onBecomeVisible() {
        AnalyticsTracker.sendScreen(activity as Activity, R.string.screen_videos, mVideoCategory.name)
    }

    fun notifyLoadFinished(hasMoreItems: Boolean) {
        scrollListener.onLoadFinish(hasMoreItems)
    }

    companion object VideoListCompanion {
        private const val EXTRA_CATEGORY = "extra_video_category"
        private const val EXTRA_POSITION = "extra_position"

        const val DEFAULT_PAGE = 1
        const val LOADER_ID = 1516
    }
}
