/*
 * Shows one period's broadcast programs as a list or grid, loading them through
 * ProgramLoaderCallbacks under a single loader id. Period, genre, package and timestamp come from
 * the arguments built by newInstance, are overridden by saved state, and are read by the callbacks
 * when the loader is created. restoreState restarts the loader when those values change or when no
 * bundle is given. refreshIfStale does the same on resume or on becoming visible once
 * lastRefreshMs is older than the period's interval, and the callbacks update lastRefreshMs after
 * each non-empty load.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import elleria.library.model.gson.program.ProgramLite

class ProgramFragment : PresenterListFragment<ProgramLite>() {

    /**
     * Set only from the arguments in onCreate and never saved, so a fragment created without
     * arguments fails on the first read of this lateinit property.
     */
    internal lateinit var mPeriod: String
    internal var genreId: Int = 0
    /**
     * In seconds, not milliseconds.
     */
    internal var timestamp = System.currentTimeMillis() / 1000
    /**
     * -2 reaches ProgramLoader as the bouquet id and makes it request the "default" bouquet unless
     * a custom guide id is set.
     */
    internal var packageId = -2
    /**
     * Wall-clock milliseconds of the last successful non-empty load, compared against the interval
     * in refreshIfStale.
     */
    internal var lastRefreshMs: Long = 0
    private val loaderCallbacks = ProgramLoaderCallbacks(this)

    override val tagName: String
        get() = mPeriod

    init {
        lastRefreshMs = System.currentTimeMillis()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val arguments = arguments
        if (arguments != null) {
            // The saved bundle is read after the arguments, so restored genre, package and
            // timestamp win; the period always comes from the arguments.
            mPeriod = arguments.getString("extra_period", "prime1")
            genreId = arguments.getInt("extra_genre_id", genreId)
            packageId = arguments.getInt("extra_package_id", packageId)
            timestamp = arguments.getLong("extra_timestamp", timestamp)
        }
        if (bundle != null) {
            genreId = bundle.getInt("extra_genre_id", genreId)
            packageId = bundle.getInt("extra_package_id", packageId)
            timestamp = bundle.getLong("extra_timestamp", timestamp)
            lastRefreshMs = bundle.getLong("extra_timestamp_ms_lastrefresh", lastRefreshMs)
        }
        // Created only after mPeriod is known, because the adapter takes the period.
        presenter = ProgramListAdapter(activity as Activity, mPeriod)
        presenter?.setItemListener(ProgramItemClickListener(this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val recycler = recycler
        // Grid on tablets and in any non-portrait orientation, single-column list otherwise.
        val isGrid = DeviceType.isTablet(appContext) || resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        val padding = resources.getDimensionPixelSize(R.dimen.grid_padding)

        if (isGrid) {
            val screenWidth = resources.displayMetrics.widthPixels
            val minColumnWidth = resources.getDimensionPixelSize(R.dimen.grid_column_width)
            // Integer division floors, e.g. 1280 px over a 300 px column gives 4 columns, and at
            // least one.
            val spanCount = maxOf(1, screenWidth / minColumnWidth)
            val layoutManager = GridLayoutManager(context, spanCount)
            recycler.addItemDecoration(GridSpacingDecoration(padding))
            recycler.setPadding(padding * 2, padding * 2, padding * 2, padding * 2)
            layoutManager.setInitialPrefetchItemCount(6)
            recycler.layoutManager = layoutManager
        } else {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.setInitialPrefetchItemCount(6)
            recycler.layoutManager = layoutManager
        }
        // Lets items draw into the padding area while scrolling instead of being clipped at it.
        recycler.clipToPadding = false
        stopLoading(true)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // initLoader only creates a loader when none exists under this id; the callbacks destroy
        // it after each result.
        loaderManager.initLoader(161116, null, loaderCallbacks)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys match those read back in onCreate; mPeriod is not saved because it stays in the
        // arguments.
        outState.putLong("extra_timestamp_ms_lastrefresh", lastRefreshMs)
        outState.putInt("extra_genre_id", genreId)
        outState.putInt("extra_package_id", packageId)
        outState.putLong("extra_timestamp", timestamp)
        super.onSaveInstanceState(outState)
    }

    /**
     * Together with onResume, this checks staleness both when the page becomes visible to the user
     * and when the screen resumes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshIfStale()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshIfStale()
    }

    private fun refreshIfStale() {
        // setUserVisibleHint may run while the fragment is detached, and nothing is reloaded then.
        if (!isAdded) {
            return
        }
        // 5 minutes for "encemoment", 6 hours for every other period; e.g. an "encemoment" list
        // refreshed 10 minutes ago has 600000 > 300000 ms and is reloaded.
        val refreshInterval = if ("encemoment" == mPeriod) 5 * 60 * 1000L else 6 * 3600 * 1000L
        if (System.currentTimeMillis() - lastRefreshMs > refreshInterval) {
            // A null bundle makes restoreState restart the loader unconditionally.
            restoreState(null)
        }
    }

    override fun getEmptyText(): String =
        getString(R.string.progList_noProgram)

    /**
     * Each bundle value that differs from the current field is stored and triggers a reload;
     * absent keys default to the current value and never trigger one, and "extra_force_reload"
     * reloads even when nothing changed.
     */
    override fun restoreState(bundle: Bundle?) {
        // Without a bundle the list is always reloaded
        var shouldRefresh = bundle == null
        if (bundle != null) {
            val newPackageId = bundle.getInt("extra_package_id", packageId)
            if (packageId != newPackageId) {
                packageId = newPackageId
                shouldRefresh = true
            }

            val newGenreId = bundle.getInt("extra_genre_id", genreId)
            if (genreId != newGenreId) {
                genreId = newGenreId
                shouldRefresh = true
            }
            val newTimestamp = bundle.getLong("extra_timestamp", timestamp)
            if (timestamp != newTimestamp) {
                timestamp = newTimestamp
                shouldRefresh = true
            }
            if (bundle.getBoolean("extra_force_reload", false)) {
                shouldRefresh = true
            }
        }
        if (shouldRefresh) {
            // Restarting discards any running load and builds a ProgramLoader from the fields just
            // updated.
            loaderManager.restartLoader(161116, null, loaderCallbacks)
        }
    }

    override fun onBecomeVisible() {
        // Any period not listed uses the same tracking name as "encemoment".
        val trackingId = when (mPeriod) {
            "encemoment" -> R.string.trackingname_module_program_now
            "prime1" -> R.string.trackingname_module_program_prime1
            "prime2" -> R.string.trackingname_module_program_prime2
            else -> R.string.trackingname_module_program_now
        }
        AnalyticsTracker.sendScreen(activity as Activity, trackingId)
    }

    override fun toString(): String {
        val arguments = arguments
        // Empty period text when the fragment has no arguments or no period in them.
        return "Fragment Program " + (arguments?.getString("extra_period") ?: "")
    }

    companion object ProgramFragmentFactory {

        /**
         * Writes exactly the keys onCreate reads.
         */
        fun newInstance(period: String, genreId: Int, packageId: Int, timestamp: Long): ProgramFragment = ProgramFragment().apply {
            arguments = Bundle().apply {
                putString("extra_period", period)
                putInt("extra_genre_id", genreId)
                putInt("extra_package_id", packageId)
                putLong("extra_timestamp", timestamp)
            }
        }
    }
}
