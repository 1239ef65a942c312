/*
 * Shows a paged list of news for one category, filled either from a list passed in the fragment
 * arguments or by a loader that fetches up to fifteen items per page. onCreate reads the arguments
 * and builds the adapter. onViewCreated and onActivityCreated then either attach that preloaded
 * list directly or start the loader. After that, the scroll listener and the swipe-to-refresh
 * listener ask for later pages or for a reload from page one. Each loaded page goes through
 * onLoadFinished, which replaces or appends adapter rows and moves currentPage forward from the
 * count of news the adapter already holds, while on tablets a child detail fragment sits beside
 * the list and is kept in step with the selected row.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import kotlin.math.ceil
import elleria.section.news.library.model.NewsCategory
import elleria.section.news.library.model.NewsLite
import elleria.ui.other.view.recycler.PagedScrollListener

abstract class BaseNewsCategoryFragment : PresenterListFragment<Any>() {
    /**
     * Optional filter handed to the loader; when it is null or empty, video rows may be enabled in
     * the adapter.
     */
    private var newsFilter: String? = null
    /**
     * Stays -1 when no category argument is given; together with no preloaded news, that turns on
     * lazy loading in the adapter.
     */
    var newsCategoryId = -1
    /**
     * True only in portrait on a non-tablet; set once in onCreate and used by buildItems to decide
     * on header rows.
     */
    private var isPhoneLayout = false
    /**
     * One-based page passed to the loader: page 1 replaces the adapter rows and any later page
     * appends to them.
     */
    var currentPage = 1
    private var mainListLayoutResId = -1
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var trackViewValue: String
    private var titleBannerConfig: String? = null
    private var newsCategory: NewsCategory? = null
    private var fromSection = "news"
    private var showTopFirst = false
    private var hasBigHeaders = false
    private var has2ItemsHeaders = false
    /**
     * When non-empty, the loader is never started, and paging and pull-to-refresh stay off.
     */
    private var initialNews: ArrayList<NewsLite>? = null
    /**
     * Number of news taken by header rows in the last buildItems call (0 to 3); used as the item
     * count only while there is no presenter.
     */
    private var headerItemCount: Int = 0

    override fun getEmptyText(): String {
        return getString(R.string.newslist_nonews)
    }

    /**
     * On tablets, shows the detail of the first news, or of the news id passed in the arguments.
     */
    private fun showNewsList(elements: List<NewsLite>) {
        // Only tablets show a detail pane. elements[0] would throw on an empty list, so both
        // callers check for items first. An EXTRA_NEWS_ID argument overrides the first news, and a
        // negative id shows nothing.
        if (appComponent.isTablet) {
            var newsId = elements[0].newsId
            arguments?.let {
                if (it.containsKey(EXTRA_NEWS_ID)) {
                    newsId = it.getInt(EXTRA_NEWS_ID)
                }
            }
            if (newsId >= 0) {
                showNewsDetail(newsId)
                selectNewsId(newsId)
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Also used by RefreshListener: with currentPage at 1, onCreateLoader hides the list and
        // onLoadFinished replaces rows instead of appending.
        currentPage = 1
        setLoadFinished(true)
        loaderManager.restartLoader(LOADER_ID, null, loaderCallbacks)
    }

    override fun onBecomeVisible() {
        activity?.let {
            // trackViewValue is fixed in onCreate, so the same screen name is sent every time the
            // fragment becomes visible.
            AnalyticsTracker.sendScreen(it, trackViewValue)
        }
    }

    fun setLoadFinished(loadFinished: Boolean) {
        // Tells the paging listener whether scrolling to the end may request another page.
        pagingListener.onLoadFinish(loadFinished)
    }

    override val layoutResId: Int
        get() = R.layout.fragment_news_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        newsCategory = arguments?.getParcelable(EXTRA_NEWS_CATEGORY)
        // Screen name precedence: "news" first, then the category name, and an explicit
        // EXTRA_NEWS_TRACKVIEW_VALUE argument overrides both.
        trackViewValue = getString(R.string.ga_view_NewsList, "news")
        newsCategory?.let {
            newsCategoryId = it.categoryId
            trackViewValue = getString(R.string.ga_view_NewsList, it.name)
        }

        initialNews = arguments?.getParcelableArrayList(EXTRA_LIST_NEWSLITE)
        newsFilter = arguments?.getString(EXTRA_NEWS_FILTER, null)
        fromSection = arguments?.getString(EXTRA_FROM_SECTION) ?: fromSection
        trackViewValue = arguments?.getString(EXTRA_NEWS_TRACKVIEW_VALUE) ?: trackViewValue
        titleBannerConfig = arguments?.getString(EXTRA_NEWS_TITLE_BANNERCONFIG) ?: titleBannerConfig
        // The containsKey check keeps -1 when the argument is absent, so the adapter builder can
        // tell whether a custom layout was given.
        if (arguments?.containsKey(EXTRA_NEWS_MAIN_LIST_LAYOUT_RESID) == true) {
            mainListLayoutResId = arguments
                    ?.getInt(EXTRA_NEWS_MAIN_LIST_LAYOUT_RESID, -1) ?: -1
        }
        val thumbSize = if (arguments?.containsKey(EXTRA_NEWS_MAIN_LIST_IMG_SIZE) == true)
            arguments?.getString(EXTRA_NEWS_MAIN_LIST_IMG_SIZE) else null

        val placeholderResId = if (arguments?.containsKey(EXTRA_NEWS_MAIN_LIST_PLACEHOLDER_RESID) == true)
            arguments?.getInt(EXTRA_NEWS_MAIN_LIST_PLACEHOLDER_RESID, -1) ?: -1
        else
            -1

        showTopFirst = arguments?.getBoolean(EXTRA_NEWS_SHOW_TOP_FIRST, false) ?: false
        hasBigHeaders = arguments?.getBoolean(EXTRA_NEWS_HAS_BIG_HEADER, false) ?: false
        has2ItemsHeaders = arguments?.getBoolean(EXTRA_NEWS_HAS_2_ITEMS_HEADER, false) ?: false
        isPhoneLayout = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && !appComponent.isTablet

        // instantiate the adapter only if no data
        presenter = NewsAdapterBuilder()
                .enableAds()
                .setSection(fromSection)
                .setShowHeader(hasBigHeaders && isPhoneLayout)
                .setShowAdItems(has2ItemsHeaders && isPhoneLayout)
                .setShowVideos(TextUtils.isEmpty(newsFilter) &&
                        !((hasBigHeaders || has2ItemsHeaders) && isPhoneLayout))
                .setLazyLoading(newsCategoryId == -1 && initialNews.isNullOrEmpty())
                .setLayoutResId(mainListLayoutResId)
                .setImageResId(placeholderResId)
                .setThumbSize(thumbSize)
                .setTrackingName(titleBannerConfig)
                .build(activity as Activity)

        // Preloaded news become adapter rows here, before any view exists, so onActivityCreated
        // only has to attach the adapter.
        initialNews?.orEmpty()?.let {
            if (it.isNotEmpty()) {
                presenter?.replaceItems(buildItems(it), true)
            }
        }

        // Only NewsLite clicks open a detail; pair rows and any other row types are ignored by
        // this listener.
        presenter?.itemListener = NewsItemClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Kept in a field because the show and stop overrides below change its refreshing state.
        swipeRefresh = view.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.initialPrefetchItemCount = 6
        layoutManager.isSmoothScrollbarEnabled = true
        recycler.apply {
            arguments?.let {
                if (it.containsKey(EXTRA_NEWS_LIST_BGCOLOR)) {
                    // The background colour is applied only when the argument is present.
                    setBackgroundColor(it.getInt(EXTRA_NEWS_LIST_BGCOLOR))
                }
            }
            this.layoutManager = layoutManager
        }

        // With preloaded news, the method returns before the paging listener and refresh listener
        // are set up, so this list never loads more pages.
        initialNews?.let {
            if (it.isNotEmpty()) {
                showNewsList(it)
                showLoading()
                swipeRefresh.isEnabled = false
                return
            }
        }

        // Attached only for loader-backed lists; it calls onRequestLoad when the end of the list
        // is reached.
        recycler.addOnScrollListener(pagingListener)
        // color resource id
        swipeRefresh.setColorSchemeResources(2131099672)
        swipeRefresh.setOnRefreshListener(RefreshListener(this))
        // With hideRecycler true, the base class hides the list, and the override turns the
        // refresh spinner on until the first page arrives.
        stopLoading(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initialNews?.let {
            if (it.isNotEmpty()) {
                // The adapter is attached only once, so a second onActivityCreated does not reset
                // the list.
                if (recycler.adapter == null) {
                    recycler.adapter = presenter
                }
                return
            }
        }
        // initLoader reuses a loader already registered under this id, or else creates one through
        // onCreateLoader.
        loaderManager.initLoader(LOADER_ID, null, loaderCallbacks)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The tag matches the one used in showNewsDetail. Ids of zero or less mean there is no
            // neighbour, and the item is reported as handled even when no detail fragment exists.
            R.id.action_magazine_previous -> {
                (childFragmentManager.findFragmentByTag("frag_newsdetail") as? MediaNewsDetailFragment)
                        ?.article
                        ?.let {
                            if (it.prev > 0) {
                                selectNewsId(it.prev)
                                AnalyticsTracker.sendEvent(appContext,
                                        R.string.ga_action_video_exclusive_watch_previous,
                                        it.title)
                                showNewsDetail(it.prev)
                            }
                        }
                return true
            }

            // Same lookup as the previous action, moving to the next article.
            R.id.action_magazine_next -> {
                (childFragmentManager.findFragmentByTag("frag_newsdetail") as? MediaNewsDetailFragment)
                        ?.article
                        ?.let {
                            if (it.next > 0) {
                                selectNewsId(it.next)
                                AnalyticsTracker.sendEvent(appContext,
                                        R.string.ga_action_video_exclusive_watch_next,
                                        it.title)
                                showNewsDetail(it.next)
                            }
                        }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun showEmpty() {
        super.showEmpty()
        // Each of these states ends the pull-to-refresh spinner; only stopLoading starts it.
        swipeRefresh.isRefreshing = false
    }

    override fun showLoading() {
        super.showLoading()
        swipeRefresh.isRefreshing = false
    }

    override fun showReload() {
        super.showReload()
        swipeRefresh.isRefreshing = false
    }

    override fun stopLoading(hideRecycler: Boolean) {
        super.stopLoading(hideRecycler)
        swipeRefresh.isRefreshing = true
    }

    /**
     * LoaderCallback implementation for loading the data.
     */
    private val loaderCallbacks = object : LoaderManager.LoaderCallbacks<LoaderResult<ArrayList<NewsLite>>> {
        public override fun onCreateLoader(id: Int, args: Bundle?): Loader<LoaderResult<ArrayList<NewsLite>>> {
            if (currentPage == 1) {
                // Only the first page hides the list; later pages load while the current rows stay
                // visible.
                stopLoading(true)
            }
            return NewsLiteLoader(appContext, currentPage, newsCategoryId, newsFilter, showTopFirst)
        }

        public override fun onLoadFinished(loader: Loader<LoaderResult<ArrayList<NewsLite>>>, data: LoaderResult<ArrayList<NewsLite>>) {
            // Results arriving after the fragment is detached are dropped, so no views or loader
            // manager of a removed fragment are touched.
            if (isAdded) {
                var canLoadMore = true
                if (data.isSuccessful) {
                    val newsLites = data.data!!
                    val newsLiteCount = newsLites.size
                    // A full page of exactly 15 is taken to mean more may follow; 12 results, for
                    // example, make this the last page.
                    val hasMoreToLoad = 15 == newsLiteCount

                    val toAdd = ArrayList<Any>(newsLiteCount)
                    // Only the first page goes through buildItems and gets header rows; later
                    // pages are appended as plain NewsLite rows.
                    if (currentPage == 1) {
                        if (!newsLites.isNullOrEmpty()) {
                            presenter?.replaceItems(buildItems(newsLites), true)
                            showNewsList(newsLites)
                        } else {
                            presenter?.replaceItems(null, true)
                        }
                    } else {
                        toAdd.addAll(newsLites)
                        presenter?.appendItems(toAdd)
                    }

                    // The next page number is derived from how many news the adapter holds,
                    // counting 15 per page. Example: 30 news gives ceil(30 / 15.0) + 1 = 3. Ads
                    // and other non-news rows are not counted, and a pair row counts as two news.
                    val pageFromCount = ceil(getLoadedNewsCount() / 15.0).toInt() + 1

                    // Stop paging when the computed page did not advance
                    canLoadMore = if (hasMoreToLoad && pageFromCount == currentPage) false else hasMoreToLoad

                    // Example: on a phone with both header kinds, a first page of 15 becomes one
                    // single, one pair and 12 rows, which counts as 15, so currentPage becomes 2.
                    currentPage = pageFromCount

                    recycler.apply {
                        if (adapter == null) {
                            adapter = presenter
                        }
                    }
                    (presenter?.itemCount ?: 0).let {
                        // itemCount counts every adapter row, including ads and pairs, so any row
                        // at all counts as non-empty.
                        if (it > 0) {
                            showLoading()
                        } else {
                            showEmpty()
                        }
                    }
                } else if (currentPage == 1) {
                    // A failed later page keeps the current rows and leaves canLoadMore true, so
                    // further scrolling can try again.
                    showReload()
                }
                setLoadFinished(canLoadMore)
                // Destroying the loader after each result is what lets onRequestLoad's null check
                // start the next page; a loader that remained would block all further paging.
                loaderManager.destroyLoader(LOADER_ID)
            }
        }

        public override fun onLoaderReset(loader: Loader<LoaderResult<ArrayList<NewsLite>>>) {
            // Do nothing
        }
    }

    fun showNewsDetail(newsId: Int) {
        // Guards against use after detach, since both branches need the child fragment manager or
        // the activity.
        if (!this@BaseNewsCategoryFragment.isAdded) {
            return
        }
        if (appComponent.isTablet) {
            // The detail replaces whatever is in the detail container under the tag that
            // onOptionsItemSelected looks up.
            childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
                    .replace(R.id.fragment_news_detail,
                            MediaNewsDetailFragment.newInstance(newsId, arguments),
                            "frag_newsdetail")
                    .commit()
            selectNewsId(newsId)
        } else {
            activity?.let {
                startActivity(ActivityIntents.newsDetailIntentWithId(it, newsId))
            }
        }
    }

    private fun selectNewsId(newsId: Int) {
        // get id position
        var selectedPosition = -1
        // Linear scan for the first NewsLite with this id. News held inside a NewsPair row are not
        // matched, so their ids give -1.
        for (i in 0 until (presenter?.itemCount ?: 0)) {
            val item = presenter?.getItem(i)
            if (item is NewsLite && item.newsId == newsId) {
                selectedPosition = i
                break
            }
        }

        (presenter as NewsListAdapter).setSelectedPosition(selectedPosition)

        // When nothing matches, -1 is still passed to the adapter, and the list does not scroll.
        if (selectedPosition >= 0) {
            recycler.smoothScrollToPosition(selectedPosition)
        }
    }

    /**
     * Example on a phone with both header kinds and 15 news: [n0, NewsPair(n1, n2), n3..n14], and
     * headerItemCount becomes 3. hasBigHeaders needs a non-empty list here.
     */
    private fun buildItems(newsLites: List<NewsLite>): ArrayList<Any> {
        val mappedItems = ArrayList<Any>()
        var startIndex = 0
        if (isPhoneLayout) {
            if (hasBigHeaders) {
                mappedItems.add(newsLites[0])
                startIndex = 1
            }
            // The pair is skipped when fewer than two news remain after the big header, so a
            // single-item page keeps its one row.
            if (has2ItemsHeaders && startIndex + 1 < newsLites.size) {
                // Kotlin evaluates arguments left to right, so the pair gets consecutive items and
                // startIndex ends two higher.
                mappedItems.add(NewsPair(newsLites[startIndex++], newsLites[startIndex++]))
            }
        }
        mappedItems.addAll(newsLites.subList(startIndex, newsLites.size))
        headerItemCount = startIndex
        return mappedItems
    }

    private fun getNewsItemCount(): Int {
        // Returns the adapter's row count, including non-news rows, and falls back to
        // headerItemCount only when there is no presenter.
        return presenter?.itemCount ?: headerItemCount
    }

    /**
     * Counts news rather than rows, so the page arithmetic in onLoadFinished ignores ads and
     * counts each pair as two.
     */
    private fun getLoadedNewsCount(): Int {
        var count = 0
        for (item in presenter?.items.orEmpty()) {
            if (item is NewsLite) {
                count++
            } else if (item is NewsPair) {
                count += 2
            }
        }
        return count
    }

    /**
     * Scroll listener that manages the paging of the [android.support.v7.widget.RecyclerView]
     * upon reach end.
     */
    private val pagingListener = object : PagedScrollListener() {
        // The paging listener compares this row count with the first visible position to decide
        // when the end is near.
        override fun getTotalItemCount(): Int {
            return getNewsItemCount()
        }

        override fun findFirstVisiblePosition(): Int {
            // The cast holds because onViewCreated always installs a LinearLayoutManager.
            return recycler.layoutManager.let {
                (it as LinearLayoutManager).findFirstVisibleItemPosition()
            }
        }

        override fun onRequestLoad() {
            // A loader that still exists means a page request is in flight, so repeated scroll
            // events do not start duplicate loads.
            if (loaderManager.getLoader<List<NewsLite>>(LOADER_ID) == null) {
                loaderManager.restartLoader(LOADER_ID, null, loaderCallbacks)
            }
        }
    }

    /**
     * Holds the fragment and forwards NewsLite clicks to showNewsDetail.
     */
    private class NewsItemClickListener(private val fragment: BaseNewsCategoryFragment) : ItemCallback<Any> {
        override fun onItemClicked(item: Any?, view: Any?) {
            if (item is NewsLite) {
                fragment.showNewsDetail(item.newsId)
            }
        }
    }

    companion object {
        /**
         * One loader id serves both the first page and every later page, so only one request runs
         * at a time.
         */
        private const val LOADER_ID = 1210

        /**
         * Argument keys read in onCreate, onViewCreated, showNewsList and
         * MediaNewsDetailFragment.newInstance, which gets the whole bundle.
         */
        const val EXTRA_NEWS_CATEGORY = "extra_news_category"
        const val EXTRA_LIST_NEWSLITE = "extra_list_newslite"
        const val EXTRA_NEWS_FILTER = "extra_news_filter"
        const val EXTRA_FROM_SECTION = "extra_from_section"
        const val EXTRA_NEWS_TRACKVIEW_VALUE = "extra_news_trackview_value"
        const val EXTRA_NEWS_TITLE_BANNERCONFIG = "extra_news_title_bannerconfig"
        const val EXTRA_NEWS_MAIN_LIST_LAYOUT_RESID = "extra_news_main_list_layout_resid"
        const val EXTRA_NEWS_MAIN_LIST_IMG_SIZE = "extra_news_main_list_img_size"
        const val EXTRA_NEWS_MAIN_LIST_PLACEHOLDER_RESID = "extra_news_main_list_placeholder_resid"
        const val EXTRA_NEWS_SHOW_TOP_FIRST = "extra_news_show_top_first"
        const val EXTRA_NEWS_HAS_BIG_HEADER = "extra_news_has_big_headers"
        const val EXTRA_NEWS_HAS_2_ITEMS_HEADER = "extra_news_has_2_items_headers"
        const val EXTRA_NEWS_LIST_BGCOLOR = "extra_news_list_bgColor"
        const val EXTRA_NEWS_ID = "extra_news_id"
    }

    private class RefreshListener(private val fragment: BaseNewsCategoryFragment) : SwipeRefreshLayout.OnRefreshListener {
        /**
         * restoreState also resets the page to 1 and restarts the loader, which hides the list and
         * reloads from the first page.
         */
        override fun onRefresh() {
            fragment.currentPage = 1
            fragment.restoreState(null)
        }
    }
}
