/*
 * Channel grid page. onCreate reads the begin timestamp and package id arguments and builds the
 * adapter with a click listener that opens the channel dialog. onViewCreated sets up the grid, and
 * onActivityCreated starts loader LOADER_ID through JourneyLoaderCallbacks, which builds a
 * ChannelListLoader from packageId. restoreState restarts the loader when the package id changes
 * or a reload is requested.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

class JourneyFragment : ContentListBaseFragment() {
    /**
     * Seconds since the epoch, the unit ChannelDetailFragment multiplies back to milliseconds.
     */
    internal var beginTimestamp: Long = (System.currentTimeMillis() / 1000).toLong()
    /**
     * -2 is not positive, so ChannelListLoader takes the custom guide or default package path.
     */
    internal var packageId = -2
    internal lateinit var adapter: ChannelListAdapter
    private val loaderCallbacks = JourneyLoaderCallbacks(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            beginTimestamp = args.getLong("extra_begin_timestamp", beginTimestamp)
            packageId = args.getInt("extra_package_id", -2)
        }

        adapter = ChannelListAdapter(activity as Activity)
        adapter.setItemListener(JourneyChannelClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerview = recycler
        val space = resources.getDimensionPixelSize(R.dimen.divider_space)
        // Three columns in portrait and six otherwise; prefetch is twice that, so 6 or 12 items.
        val spanCount = if (appContext.isPortrait()) 3 else 6
        val lm = GridLayoutManager(context, spanCount)
        lm.initialPrefetchItemCount = spanCount shl 1
        lm.isSmoothScrollbarEnabled = true
        recyclerview.layoutManager = lm
        // Each item gets a third of the divider space; for example, 12 px becomes 4.
        recyclerview.addItemDecoration(GridSpacingDecoration((space / 3.0f).toInt()))
        recyclerview.setClipToPadding(false)
        val padding = resources.getDimensionPixelSize(R.dimen.content_padding)
        recyclerview.setPadding(padding, padding, padding, padding)

        stopLoading(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loader results go to JourneyLoaderCallbacks, which sets the adapter on the recycler
        // configured in onViewCreated.
        loaderManager.initLoader(LOADER_ID, null, loaderCallbacks)
    }

    override fun onDestroy() {
        loaderManager.destroyLoader(LOADER_ID)

        super.onDestroy()
    }

    override fun getEmptyText(): String {
        return getString(R.string.channelsList_noChannel)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Without a bundle the list is always reloaded
        var shouldTriggerReload = savedInstanceState == null
        if (savedInstanceState != null) {
            // Update package id
            val pid = savedInstanceState.getInt("extra_package_id", packageId)
            // Example: packageId 5 with a saved 7 switches to 7 and restarts, so onCreateLoader
            // builds a loader for package 7.
            if (packageId != pid) {
                packageId = pid
                shouldTriggerReload = true
            }

            // Reload current view
            if (savedInstanceState.getBoolean("extra_force_reload", false)) {
                shouldTriggerReload = true
            }
        }

        if (shouldTriggerReload) {
            loaderManager.restartLoader(LOADER_ID, null, loaderCallbacks)
        }
    }

    override fun onBecomeVisible() {
        AnalyticsTracker.sendScreen(activity as Activity, R.string.screen_timeline)
    }

    override fun toString(): String {
        return "Fragment Journée"
    }

    companion object {
        internal const val LOADER_ID = 123
    }
}
