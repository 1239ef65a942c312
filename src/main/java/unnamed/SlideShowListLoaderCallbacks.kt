/*
 * Runs the paging cycle for SlideShowListFragment. A loader is created for the fragment's current
 * page. The first page replaces the list and later pages are appended. After each result the
 * loader is destroyed, so the scroll listener can start the next one.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import elleria.section.slideshow.library.model.SlideShowLite

class SlideShowListLoaderCallbacks internal constructor(private val fragment: SlideShowListFragment)
    : LoaderManager.LoaderCallbacks<ArrayList<SlideShowLite>> {


    override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<ArrayList<SlideShowLite>> {
        // Only the first page turns the refresh spinner on.
        if (fragment.page == 1) {
            fragment.stopLoading(true)
        }

        // The page number is fixed when the loader is created; changing it later does not affect a
        // load already running.
        return SlideShowListLoader(fragment.appContext, fragment.page)
    }

    override fun onLoadFinished(loader: Loader<ArrayList<SlideShowLite>>, data: ArrayList<SlideShowLite>) {

        fragment.apply {
            if (isAdded) {
                var hasMore = true
                if (data.isNotEmpty()) {
                    // Only a full page suggests more may follow: 20 items gives true, and 13 gives
                    // false.
                    hasMore = 20 == data.size

                    val recyclerView = recycler
                    // The adapter is attached the first time data arrives, so the empty state can
                    // show before then.
                    if (recyclerView.adapter == null) {
                        recyclerView.adapter = presenter
                    }

                    // The first page, also after a pull-to-refresh, replaces the list.
                    if (page == 1) {
                        presenter?.replaceItems(data, true)
                    } else {
                        presenter?.appendItems(data)
                    }
                    // The page advances only after a non-empty result, so an empty page is
                    // requested again on the next load.
                    page++

                    showLoading()
                } else {
                    hasMore = false
                    if (page == 1) {
                        // The empty view appears only when the first page comes back empty; an
                        // empty later page just stops paging.
                        showEmpty()
                    }
                }

                onLoadFinished(hasMore)
                // Destroying the loader clears the way for SlideShowScrollListener, which starts a
                // new load only when no loader with this id exists.
                loaderManager.destroyLoader(SPAN_CIRCLES)
            }
        }
    }

    override fun onLoaderReset(loader: Loader<ArrayList<SlideShowLite>>) {
        // Detaches the adapter from the recycler when the loader is reset.
        fragment.recycler.adapter = null
    }

    companion object {

        private const val SPAN_CIRCLES = 5931
    }
}
