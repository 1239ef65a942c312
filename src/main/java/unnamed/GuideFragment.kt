/*
 * Shows the TV guide as one pager tab per channel, with a toolbar spinner that picks a day from
 * yesterday up to six days ahead. Helper listeners and callbacks share its internal fields:
 * timestamp (the chosen day in seconds), selectedIndex (the spinner entry) and position (the pager
 * page). onViewCreated starts the channel loader, and GuideLoaderCallbacks replaces pageAdapter
 * once channels arrive. The reload button and the change broadcast restart that loader. dayOnPause
 * lets onResume notice that the date changed while the screen was paused.
 */
package unnamed

import elleria.R

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import java.util.Calendar
import tv.zenbetix.library.customview.Progress
import tv.zenbetix.library.customview.Reload

class GuideFragment : VisibilityAwareFragment() {

    internal lateinit var viewPager: ViewPager
    internal lateinit var pageAdapter: GuidePagerAdapter
    internal lateinit var tabLayout: TabLayout
    /**
     * Seconds since the epoch for the chosen day, passed to every channel page.
     */
    internal var timestamp: Long = 0

    private lateinit var toolbarCustomView: View
    private lateinit var dateSpinner: Spinner
    private lateinit var dateAdapter: DateSpinnerAdapter

    internal lateinit var progress: Progress
    internal lateinit var reload: Reload
    internal lateinit var container: View

    /**
     * Day of the year when the screen was last paused or created, compared again in onResume.
     */
    private var dayOnPause: Int = 0
    /**
     * Spinner entry, where 0 is yesterday and 1 is today, so the day offset is selectedIndex - 1.
     */
    internal var selectedIndex = 1
    /**
     * Pager page to restore, or -1 when none was saved.
     */
    internal var position = -1

    private val receiver = GuideChangeReceiver(this)
    internal val loaderCallbacks = GuideLoaderCallbacks(this)

    /**
     * Exposes the base class's appContext to the helper classes in this package.
     */
    internal val appContext: Context
        get() = super.appContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val calendar = Calendar.getInstance()
        dayOnPause = calendar.get(Calendar.DAY_OF_YEAR)
        timestamp = calendar.timeInMillis / 1000
        if (savedInstanceState != null) {
            timestamp = savedInstanceState.getLong(EXTRA_TIMESTAMP, timestamp)
            selectedIndex = savedInstanceState.getInt(EXTRA_SELECTED_INDEX, selectedIndex)
            dayOnPause = savedInstanceState.getInt(EXTRA_DAY_ON_PAUSE, dayOnPause)
            position = savedInstanceState.getInt(EXTRA_POSITION, position)
        }
        // Uses an adapter with no channels so the pager has one before loading ends.
        // onLoadFinished swaps it for an adapter that holds the channels.
        pageAdapter = GuidePagerAdapter(appContext, childFragmentManager, timestamp, emptyList())
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.view_pager, container, false)

        viewPager = rootView.findViewById<View>(R.id.viewpager) as ViewPager
        tabLayout = rootView.findViewById(R.id.tablayout) as TabLayout
        // Inflated without a parent because it goes into the action bar, not into this layout.
        toolbarCustomView = inflater.inflate(R.layout.toolbar_logo_spinner, null)
        dateSpinner = toolbarCustomView.findViewById(R.id.actionbar_spinner) as Spinner
        progress = rootView.findViewById(R.id.progress) as Progress
        reload = rootView.findViewById(R.id.reload) as Reload
        this.container = rootView.findViewById(R.id.content)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager.offscreenPageLimit = if (DeviceUtils.isLowEndDevice(appContext)) 1 else 2
        viewPager.adapter = pageAdapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(GuideTabListener(this))

        // The view is attached only when it has no parent yet, since a view can belong to a single
        // parent.
        if (toolbarCustomView.parent == null) {
            setActivityActionBarView(toolbarCustomView, true)
        }
        if (position >= 0) {
            viewPager.setCurrentItem(position, false)
        }
        if (isAdded) {
            val calendar = Calendar.getInstance()
            // Three fixed labels plus five dated ones make eight entries, and entry i stands for
            // day offset i - 1.
            val values = ArrayList<String>(8)
            values.add(getString(R.string.yesterday))
            values.add(getString(R.string.today))
            values.add(getString(R.string.tomorrow))
            // Moves to today + 2 so that the loop labels the days +2 through +6.
            calendar.add(Calendar.DATE, 2)
            for (i in 0..4) {
                values.add(DateHelper.formatDayLabel(calendar.time, "EEE d MMM").capitalize())
                calendar.add(Calendar.DATE, 1)
            }
            dateAdapter = DateSpinnerAdapter(activity as Activity, values)
            // The listener is removed while the adapter is set and the saved entry is selected, so
            // that setup does not count as a user choice.
            dateSpinner.onItemSelectedListener = null
            dateSpinner.adapter = dateAdapter
            dateSpinner.setSelection(selectedIndex, false)
            dateSpinner.onItemSelectedListener = GuideDateSelectedListener(this)

        }
        // Registered on each view creation and unregistered in onDestroyView.
        BroadcastRegistrar.registerAction(appContext, receiver, CUSTOM_GUID_CHANGE)
        reload.setOnReloadClick(GuideReloadListener(this))
        // initLoader reuses a running loader with this id. onLoadFinished destroys the loader, so
        // a later call starts a fresh load.
        loaderManager.initLoader(LOADER_ID, null, loaderCallbacks)
    }

    override fun onResume() {
        super.onResume()
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        // Same day as the last pause, so the chosen day is still correct.
        if (dayOnPause == day) {
            return
        }
        // The day changed while paused, so pages are moved to the selected day counted from the
        // current time.
        calendar.add(Calendar.DATE, selectedIndex - 1)
        // For example, with selectedIndex 2 (tomorrow) this is one day after the current moment.
        timestamp = calendar.timeInMillis / 1000
        pageAdapter.setTimestamp(timestamp)
    }

    override fun onCreateOptionsMenu(menu: Menu?, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.guide_fragment, menu)
        // Tints the expand icon with the toolbar title colour.
        menu?.findItem(R.id.tmenu_expand)?.let {
            it.icon = TintUtils.tintDrawable(it.icon, getActivityColor(R.color.toolbar_title))
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.tmenu_expand -> {
                activity?.let {
                    val intent = ActivityIntents.customGuideIntent(it)
                    startActivityForResult(intent, Constants.REQUEST_GUIDETV)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Records today's day of the year for the comparison in onResume.
        dayOnPause = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(EXTRA_TIMESTAMP, timestamp)
        outState.putInt(EXTRA_SELECTED_INDEX, selectedIndex)
        outState.putInt(EXTRA_DAY_ON_PAUSE, dayOnPause)
        // Saves the page that is actually shown rather than the position field.
        outState.putInt(EXTRA_POSITION, viewPager.currentItem)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated.
        BroadcastRegistrar.unregister(appContext, receiver)
        super.onDestroyView()
    }

    companion object {
        /**
         * Also used by GuideChangeReceiver, GuideReloadListener and GuideLoaderCallbacks to
         * restart or destroy the same loader.
         */
        internal const val LOADER_ID = 0x19C

        /**
         * Broadcast action that GuideChangeReceiver listens for.
         */
        internal const val CUSTOM_GUID_CHANGE = "action_custom_guid_change"

        private const val EXTRA_DAY_ON_PAUSE = "extra_day_on_pause"
        private const val EXTRA_SELECTED_INDEX = "extra_selected_index"
        private const val EXTRA_TIMESTAMP = "extra_timestamp"
        private const val EXTRA_POSITION = "extra_position"
    }

}
