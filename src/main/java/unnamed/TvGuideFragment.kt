/*
 * Hosts the TV guide: a tab-linked pager of two-hour pages, plus a toolbar spinner that picks a
 * day from yesterday to six days ahead. DateSpinnerListener updates selectedIndex and
 * selectedTimestamp. onResume recomputes the timestamp when the day changed since onPause. A
 * receiver registered in onViewCreated and unregistered in onDestroyView rebuilds the pages when a
 * custom guide is set.
 */
package unnamed

import elleria.R

import android.annotation.SuppressLint
import android.app.Activity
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
import java.util.ArrayList
import java.util.Calendar

class TvGuideFragment : VisibilityAwareFragment() {
    internal lateinit var mPageAdapter: DayPagerAdapter
    private lateinit var mDateSpinner: Spinner

    lateinit var mViewPager: ViewPager

    private lateinit var mTabLayout: TabLayout
    private lateinit var mDateAdapter: DateSpinnerAdapter
    private lateinit var mToolbarCustomView: View

    private val customGuideReceiver = CustomGuideChangeReceiver(this)
    /**
     * Seconds since the epoch for the chosen day; defaults to now.
     */
    var selectedTimestamp: Long = 0
    /**
     * The day of the year recorded at pause, which onResume compares with today to detect a day
     * change.
     */
    private var dayOnPause = 0
    /**
     * Selected date index in the spinner
     */
    var selectedIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        with(Calendar.getInstance()) {
            dayOnPause = get(Calendar.DAY_OF_YEAR)
            selectedTimestamp = timeInMillis / 1000
        }
        // Saved values override the defaults, so a recreated fragment keeps its chosen day.
        savedInstanceState?.let {
            selectedTimestamp = it.getLong("extra_timestamp", selectedTimestamp)
            selectedIndex = it.getInt("extra_selected_index", selectedIndex)
            dayOnPause = it.getInt("extra_day_on_pause", dayOnPause)
        }

        // Created once per fragment instance with the selected timestamp, before any view exists.
        mPageAdapter = DayPagerAdapter(childFragmentManager, selectedTimestamp)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tv_guide, container, false)

        mViewPager = view.findViewById(R.id.viewpager)
        mTabLayout = view.findViewById(R.id.tablayout)

        // Inflated without a parent because it is placed in the activity's action bar, not in this
        // fragment's layout.
        mToolbarCustomView = inflater.inflate(R.layout.toolbar_logo_spinner, null)
        mDateSpinner = mToolbarCustomView.findViewById(R.id.actionbar_spinner)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fewer offscreen pages on low-end devices
        mViewPager.offscreenPageLimit = if (DeviceUtils.isLowEndDevice(appContext)) 1 else 2

        mViewPager.adapter = mPageAdapter
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.addOnTabSelectedListener(TvGuideTabSelectedListener(this))
        // Attached only while it has no parent yet.
        if (mToolbarCustomView.parent == null) {
            setActivityActionBarView(mToolbarCustomView, true)
        }

        /* Jump view pager to the current time */
        if (savedInstanceState == null) {
            // Each page covers two hours, so at 15:xx the pager opens on page 7, titled 14h.
            mViewPager.setCurrentItem(Calendar.getInstance()[Calendar.HOUR_OF_DAY] / 2, false)
        }

        if (isAdded) {
            val calendar = Calendar.getInstance()
            // Yesterday, today and tomorrow, followed by five dated labels, which fits the
            // index-minus-one offset used in DateSpinnerListener.
            val items = ArrayList<String>(8)
            items.add(getString(R.string.date_format_yesterday))
            items.add(getString(R.string.date_format_today))
            items.add(getString(R.string.date_format_tomorrow))

            // Starts two days ahead because tomorrow already has its own label.
            calendar.add(Calendar.DAY_OF_MONTH, 2)
            for (i in 0..4) {
                val formattedDate = DateHelper.formatDayLabel(calendar.time, "EEE d MMM").capitalize()
                items.add(formattedDate)
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            mDateAdapter = DateSpinnerAdapter(activity as Activity, items)
            // The listener is cleared while the adapter and the saved selection are set, then
            // attached again; the listener itself also ignores an unchanged index.
            mDateSpinner.onItemSelectedListener = null
            mDateSpinner.adapter = mDateAdapter
            mDateSpinner.setSelection(selectedIndex, false)

            mDateSpinner.onItemSelectedListener = DateSpinnerListener(this)
        }

        BroadcastRegistrar.registerAction(appContext, customGuideReceiver, "action_custom_guid_change")
    }

    override fun onResume() {
        super.onResume()

        // Verify that we are still at the same day than when onPause was called, update timestamp if needed
        val calendar = Calendar.getInstance()
        val dayInYear = calendar[Calendar.DAY_OF_YEAR]

        // Example: with selectedIndex 2 (tomorrow) and a resume on a new day, the timestamp moves
        // to the day after the new today, and the spinner entry stays the same.
        if (dayOnPause != dayInYear) {
            // Moves to the selected day counted from today, as DateSpinnerListener does.
            calendar.add(Calendar.DAY_OF_MONTH, selectedIndex - 1)
            selectedTimestamp = calendar.timeInMillis / 1000
            mPageAdapter.setTimestamp(selectedTimestamp)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_tv_guide, menu)
        menu?.findItem(R.id.action_settings)?.run {
            icon = TintUtils.tintDrawable(icon, getActivityColor(R.color.white_50p))
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                activity?.let {
                    startActivityForResult(ActivityIntents.customGuideIntent(it), Constants.REQUEST_GUIDETV)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Recorded at each pause so that onResume can detect that the day changed in between.
        dayOnPause = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("extra_timestamp", selectedTimestamp)
        outState.putInt("extra_selected_index", selectedIndex)
        outState.putInt("extra_day_on_pause", dayOnPause)
        super.onSaveInstanceState(outState)
    }

    public override fun onDestroyView() {
        // Matches the registration in onViewCreated, so each view creation leaves at most one
        // registration.
        BroadcastRegistrar.unregister(appContext, customGuideReceiver)
        super.onDestroyView()
    }
}
