/*
 * Drives the slideshow load for BaseSlideShowActivity: the pager stays hidden behind a progress
 * indicator while SlideShowDetailLoader fetches the URL from the loader arguments. A slideshow
 * with items is stored and attached through a pager adapter. The saved page is restored, the title
 * set, the screen reported and the pager shown. A null or empty result leaves the pager hidden.
 * The loader is destroyed after each delivery.
 */
package unnamed

import elleria.R

import android.os.Bundle
import android.support.v4.app.LoaderManager.LoaderCallbacks
import android.support.v4.content.Loader
import elleria.section.slideshow.library.model.SlideShow

class SlideShowLoaderCallbacks(private val activity: BaseSlideShowActivity) : LoaderCallbacks<SlideShow?> {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<SlideShow?> {
        activity.mProgress.show(true)
        activity.mViewPager.hide()
        return SlideShowDetailLoader(activity.applicationContext, args?.getString("url") ?: "")
    }

    override fun onLoadFinished(loader: Loader<SlideShow?>, data: SlideShow?) {
        activity.mProgress.hide(true)
        if (data != null) {
            val items = data.listItem
            if (items != null && !items.isEmpty()) {
                activity.slideShow = data
                activity.mViewPager.adapter = SlideShowPagerAdapter(activity.supportFragmentManager, data.id, items)
                activity.mViewPager.setCurrentItem(activity.currentPosition, false)
                activity.setTitle()
                AnalyticsTracker.sendScreen(activity, R.string.analytic_screen_slide_shows, data.id)
                activity.mViewPager.show()
            }
        }

        activity.supportLoaderManager.destroyLoader(5478)
    }

    override fun onLoaderReset(loader: Loader<SlideShow?>) {
    }
}
