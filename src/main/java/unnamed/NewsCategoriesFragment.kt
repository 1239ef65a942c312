/*
 * Shows news categories either as tabs over a ViewPager or, on large screens, as a spinner in the
 * action bar that swaps one NewsCategoryFragment in the container. Categories come from loader
 * 4243, whose NewsCategoryLoaderCallbacks fill the categories list and then call updateView. The
 * chosen category id survives recreation through onSaveInstanceState, and the spinner and tab
 * listeners reach back into this fragment's fields.
 */
package unnamed

import elleria.R

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner

import elleria.section.news.library.model.NewsCategory

import tv.zenbetix.library.customview.Progress
import tv.zenbetix.library.customview.Reload

class NewsCategoriesFragment : BaseFragment() {

    /**
     * Set only in the small-screen layout; TabSelectedListener reads it to reach the pager's
     * adapter.
     */
    var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    /**
     * Set only in the large-screen layout, so exactly one of spinner or viewPager is non-null
     * after onCreateView.
     */
    private var spinner: Spinner? = null
    internal lateinit var contentContainer: ViewGroup
    internal lateinit var progress: Progress
    internal lateinit var reload: Reload

    /**
     * Filled by the loader callbacks and kept by this fragment instance, so a rebuilt view can
     * reuse it without reloading.
     */
    internal val categories = ArrayList<NewsCategory>()

    /**
     * Holds -1 until restored from saved state or arguments, or until CategorySpinnerListener
     * stores a pick.
     */
    internal var selectedCategoryId = -1

    internal val loaderCallbacks = NewsCategoryLoaderCallbacks(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state takes precedence over arguments; a missing key keeps the current value.
        val args = savedInstanceState ?: arguments
        if (args != null) {
            selectedCategoryId =
                args.getInt("extra_news_category_id", selectedCategoryId)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        // Large screens move the spinner into the action bar; other screens use the tabs and pager
        // inside this layout.
        if (appComponent.isLargeScreen) {
            val toolbar = LayoutInflater.from(activity as Activity).inflate(
                R.layout.toolbar_spinner_news,
                null
            )
            spinner = toolbar.findViewById(R.id.toolbar_spinner)
            setActivityActionBarView(toolbar, true)
        } else {
            tabLayout = view.findViewById(R.id.tabs)
            viewPager = view.findViewById(R.id.pager)
            setActivityTitle(R.string.news_title)
        }
        progress = view.findViewById(R.id.progress)
        reload = view.findViewById(R.id.reload)
        contentContainer = view.findViewById(R.id.container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // tabLayout is null in the spinner layout, so no tab listener is added there.
        tabLayout?.addOnTabSelectedListener(TabSelectedListener(this))
        reload.setOnReloadClick(NewsCategoriesReloadListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity
        if (activity is BaseActivity) {
            activity.setSection("news")
        }
        // Loads only when nothing is held yet; otherwise the kept categories are bound at once.
        if (categories.isEmpty()) {
            loaderManager.initLoader(4243, null, loaderCallbacks)
            return
        }
        updateView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("extra_news_category_id", selectedCategoryId)
        super.onSaveInstanceState(outState)
    }

    fun showCategoryItem(position: Int) {
        // Does nothing unless the container holds a NewsCategoryFragment, which updateView places
        // there only in spinner mode.
        val fragment = childFragmentManager.findFragmentById(R.id.container)
        if (fragment is NewsCategoryFragment) {
            fragment.showNewsDetail(position)
        }
    }

    fun updateView() {
        // The loader result can arrive after the fragment is removed, when its views and child
        // manager must not be touched.
        if (!isAdded) {
            return
        }
        val viewPager = viewPager
        if (viewPager != null) {
            // A new adapter is set on every call, so the pages are rebuilt from the current
            // categories.
            viewPager.adapter = NewsCategoryPagerAdapter(childFragmentManager, categories)
            tabLayout?.setupWithViewPager(viewPager)
            if (!appContext.isLargeTablet()) {
                // With one tab, e.g. when the loader added only its own entry, the tab strip is
                // hidden and the pager's parent loses its top margin.
                if ((tabLayout?.tabCount ?: 0) == 1) {
                    tabLayout?.let { it.hide() }
                    val parent = viewPager.parent as? ViewGroup
                    val params = parent?.layoutParams as? ViewGroup.MarginLayoutParams
                    params?.topMargin = 0
                } else if ((tabLayout?.tabCount ?: 0) < 5) {
                    tabLayout?.tabMode = TabLayout.MODE_FIXED
                    tabLayout?.tabGravity =
                        if (appContext.isLandscape()) TabLayout.GRAVITY_CENTER else TabLayout.GRAVITY_FILL
                }
            }
        }
        val spinner = spinner
        if (spinner != null) {
            // Cleared before a new child fragment is put in the container.
            contentContainer.removeAllViews()
            val adapter = NewsCategoryAdapter(activity as Activity)
            adapter.useDropDownLayout()
            // Detached so that filling the adapter and setting the selection below do not reach
            // CategorySpinnerListener; it is attached again afterwards.
            spinner.onItemSelectedListener = null
            adapter.replaceItems(categories, true)
            spinner.adapter = adapter
            // The stored id is mapped to a spinner position; false turns off the selection
            // animation.
            spinner.setSelection(adapter.findPositionById(selectedCategoryId.toLong()), false)
            spinner.onItemSelectedListener = CategorySpinnerListener(adapter, this)
            activity?.let {
                // Reports the screen with the name of the adapter's first item.
                AnalyticsTracker.sendScreen(it, R.string.news_category_screen, adapter.getItem(0).name)
            }
            val fragment: NewsCategoryFragment
            val args = arguments
            // Arguments carrying a news id, as set by newInstance, go to the child as they are;
            // otherwise the child gets the category now selected in the spinner.
            fragment =
                if (args != null && args.containsKey("extra_news_id")) NewsCategoryFragment.newInstance(args) else NewsCategoryFragment.newInstance(spinner.selectedItem as NewsCategory)
            childFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(newsId: Int): NewsCategoriesFragment {
            val fragment = NewsCategoriesFragment()
            val args = Bundle()
            args.putInt("extra_news_id", newsId)
            fragment.arguments = args
            return fragment
        }
    }
}
