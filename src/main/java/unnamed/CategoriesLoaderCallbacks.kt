/*
 * Drives the category tabs from a one-shot loader. Creating the loader puts the fragment's views
 * into a loading state. The finished result either fills the view pager with one page per category
 * or shows the reload control. The loader is destroyed after each delivered result, so a later
 * reload has to restart it under the same id.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import elleria.section.videos.library.model.VideoCategory

class CategoriesLoaderCallbacks(private val fragment: VideoCategoriesFragment) : LoaderManager.LoaderCallbacks<LoaderResult<ArrayList<VideoCategory>>> {

    override fun onCreateLoader(integer: Int, bundle: Bundle?): Loader<LoaderResult<ArrayList<VideoCategory>>> {
        if (fragment.emptyView != null)
            fragment.emptyView?.hide()
        fragment.mViewPager.hide()
        fragment.mProgress.show(true)
        fragment.mReload.hide()
        return VideoCategoriesLoader(fragment.appContext)
    }

    override fun onLoadFinished(loader: Loader<LoaderResult<ArrayList<VideoCategory>>>, result: LoaderResult<ArrayList<VideoCategory>>) {
        // A result that arrives after the fragment is detached is ignored, and in that case the
        // loader is not destroyed here.
        if (fragment.isAdded) {
            fragment.mProgress.hide(true)
            if (result.isSuccessful) {
                fragment.mTabLayout.setupWithViewPager(fragment.mViewPager)

                fragment.mViewPager.adapter = VideoCategoryPagerAdapter(fragment.childFragmentManager, result.data)
                if (fragment.emptyView != null)
                    fragment.emptyView?.hide()
                fragment.mViewPager.show()
            } else {
                if (fragment.emptyView != null)
                    fragment.emptyView?.hide()
                fragment.mViewPager.hide()
                fragment.mReload.show()
            }
            // With the loader destroyed, a later initLoader for this id starts a fresh fetch
            // instead of redelivering this result.
            fragment.loaderManager.destroyLoader(VideoCategoriesFragment.LOADER_ID)
        }
    }

    override fun onLoaderReset(loader: Loader<LoaderResult<ArrayList<VideoCategory>>>) {

    }
}
