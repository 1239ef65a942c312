/*
 * Turns each loaded page of videos into list updates. Page 1 replaces the presenter's items and
 * later pages are appended; the page counter then advances, and the scroll listener learns whether
 * another page may exist. Because the loader is destroyed after every result, the scroll
 * listener's check for an existing loader keeps two page requests from running at once.
 */
package unnamed

import elleria.R

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import android.view.Gravity
import android.widget.FrameLayout
import elleria.section.videos.library.model.VideoLite

class VideoListLoaderCallbacks(private val fragment: VideoListFragment) : LoaderManager.LoaderCallbacks<LoaderResult<ArrayList<VideoLite>>> {

    override fun onCreateLoader(integer: Int, bundle: Bundle?): Loader<LoaderResult<ArrayList<VideoLite>>> {
        // Only a first-page load shows the refresh spinner; later pages load without it.
        if (fragment.page == VideoListFragment.VideoListCompanion.DEFAULT_PAGE) {
            fragment.stopLoading(true)
        }
        return VideosLoader(fragment.appContext, fragment.mVideoCategory.categoryId, fragment.page)
    }

    override fun onLoadFinished(loader: Loader<LoaderResult<ArrayList<VideoLite>>>, result: LoaderResult<ArrayList<VideoLite>>) {
        if (fragment.isAdded) {
            var hasMoreItems = true

            if (result.isSuccessful) {
                val videos = result.data

                // A full page means more may follow: 15 items gives true, while 7 gives false and
                // ends paging.
                hasMoreItems = VideosLoader.PER_PAGE == videos.size

                val recyclerView = fragment.recycler
                // The presenter is attached on the first successful result and detached again in
                // onLoaderReset.
                if (fragment.recycler.adapter == null)
                    recyclerView.adapter = fragment.presenter

                // The first page, also after a pull-to-refresh, replaces the list.
                if (fragment.page == VideoListFragment.VideoListCompanion.DEFAULT_PAGE) {
                    fragment.presenter?.replaceItems(videos, true)
                } else {
                    fragment.presenter?.appendItems(videos)
                }
                // The counter advances only on success, so a failed page is requested again at the
                // same offset.
                ++fragment.page

                if ((fragment.presenter?.getItemCount() ?: 0) > 0)
                    fragment.showLoading()
                else
                    fragment.showEmpty()

                // for tablets and landscape list : display a gradient
                val root = fragment.view

                val framedList = if (root is FrameLayout) root else null

                val isBigDevice = fragment.appComponent.isTablet || fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                // On tablets or in landscape, more than six items add a bottom gradient, but only
                // when the root view is a FrameLayout.
                if (isBigDevice && (fragment.presenter?.getItemCount() ?: 0) > 6) {
                    framedList?.foreground = fragment.getActivityDrawable(R.drawable.list_video_bottom_gradient)
                    framedList?.foregroundGravity = Gravity.FILL_HORIZONTAL or Gravity.BOTTOM
                } else {
                    framedList?.foreground = null
                }
            } else
                if (fragment.page == VideoListFragment.VideoListCompanion.DEFAULT_PAGE)
                    fragment.showReload()

            fragment.notifyLoadFinished(hasMoreItems)
            fragment.loaderManager.destroyLoader(VideoListFragment.VideoListCompanion.LOADER_ID)
        }
    }

    override fun onLoaderReset(loader: Loader<LoaderResult<ArrayList<VideoLite>>>) {
        fragment.recycler.adapter = null
    }
}
