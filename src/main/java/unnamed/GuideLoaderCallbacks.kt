/*
 * Runs the channel load for a GuideFragment. While loading it shows progress and hides the content
 * and the reload view. On a non-empty result it installs a new pager adapter, puts a channel logo
 * on each tab and shows the content. On an empty result it shows the reload view. After each
 * result the loader is destroyed, so the next init or restart loads again.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import android.widget.ImageView
import elleria.library.model.gson.channel.ChannelLite

class GuideLoaderCallbacks(private val fragment: GuideFragment) : LoaderManager.LoaderCallbacks<ArrayList<ChannelLite>> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ArrayList<ChannelLite>> {
        fragment.reload.hide()
        fragment.progress.show(false)
        fragment.container.hide()

        // The session's guide ids decide the path in ChannelLoader: when they are empty, the
        // default package is loaded.
        return ChannelLoader(fragment.appContext, BaseSession.getGuideIds(fragment.appContext))
    }

    override fun onLoadFinished(loader: Loader<ArrayList<ChannelLite>>, data: ArrayList<ChannelLite>) {
        fragment.progress.hide(false)
        if (data.isNotEmpty()) {
            // The new adapter takes the fragment's current timestamp, so the chosen day is kept.
            val adapter = GuidePagerAdapter(fragment.appContext, fragment.childFragmentManager, fragment.timestamp, data)
            fragment.viewPager.adapter = adapter
            fragment.pageAdapter = adapter
            (fragment.viewPager.adapter as? GuidePagerAdapter)?.let {
                // Tab i is paired with channels[i], so this relies on the tab count matching the
                // channel count.
                for (i in 0..fragment.tabLayout.tabCount - 1) {
                    val logo = ImageView(fragment.appContext)
                    logo.layoutParams = it.logoLayoutParams
                    logo.scaleType = ImageView.ScaleType.FIT_CENTER
                    logo.loadImageWithOptions(it.channels[i].Image.resizedUrl(it.imageSize), it.imageOptions)
                    val tab = fragment.tabLayout.getTabAt(i)
                    tab?.text = it.getPageTitle(i)
                    tab?.customView = logo
                }
            }
            // position is -1 when no page was saved, and ViewPager clamps that to the first page.
            fragment.viewPager.setCurrentItem(fragment.position, false)

            fragment.container.show()
        } else {
            fragment.reload.show()
            fragment.container.hide()
        }
        // Without this, a later initLoader would hand back this finished result instead of loading
        // again.
        fragment.loaderManager.destroyLoader(GuideFragment.LOADER_ID)
    }

    override fun onLoaderReset(loader: Loader<ArrayList<ChannelLite>>) {}
}
