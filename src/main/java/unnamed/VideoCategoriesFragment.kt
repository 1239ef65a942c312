/*
 * Hosts the video category tabs and their pager. onCreateView binds the views and onViewCreated
 * wires tab selection and reload handling. onActivityCreated then starts the categories loader,
 * whose callbacks drive the bound views through these internal fields. The views are therefore
 * bound before the first loader callback can touch them, because the lifecycle calls run in that
 * order.
 */
package unnamed

import elleria.R

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import elleria.section.videos.library.model.VideoCategory
import tv.zenbetix.library.customview.Progress
import tv.zenbetix.library.customview.Reload

/**
 * Fragment for videos
 */
class VideoCategoriesFragment : VisibilityAwareFragment() {

    /**
     * A single instance, so that the reload listener restarts the loader with the same callbacks
     * that handled the first load.
     */
    internal val loaderCallbacks = CategoriesLoaderCallbacks(this)

    internal lateinit var mViewPager: ViewPager
    internal lateinit var mProgress: Progress
    internal lateinit var mReload: Reload
    internal lateinit var mTabLayout: TabLayout
    /**
     * Nullable, so a layout without an R.id.empty view still binds.
     */
    internal var emptyView: View? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.fragment_video_categories, viewGroup, false)
        emptyView = view.findViewById(R.id.empty)
        mProgress = view.findViewById(R.id.progress)
        mReload = view.findViewById(R.id.reload)
        mViewPager = view.findViewById(R.id.viewpager)
        // When the layout has no tab layout, a standalone one is inflated without a parent, and
        // onViewCreated detects this through its null parent.
        mTabLayout = view.findViewById(R.id.tablayout)
                ?: inflater.inflate(R.layout.tabs_categories_video, null) as TabLayout

        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        mTabLayout.addOnTabSelectedListener(CategoryTabSelectedListener(this))
        // A parentless tab layout is the standalone one: it is made scrollable and centred and
        // installed as the action bar view. Otherwise only the activity title is set.
        if (mTabLayout.parent == null) {
            mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            mTabLayout.tabGravity = TabLayout.GRAVITY_CENTER
            setActivityActionBarView(mTabLayout, true)
        } else {
            setActivityTitle(R.string.section_tab_videos)
        }

        mReload.setOnReloadClick(CategoriesReloadListener(this))
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        loaderManager.initLoader<LoaderResult<ArrayList<VideoCategory>>>(LOADER_ID, null, loaderCallbacks)
    }

    companion object {
        const val LOADER_ID = 5477
    }
}
