/*
 * Turns a date spinner selection into the guide's selected timestamp and pushes it to the day
 * pages. It then notifies the page on screen and sends an analytics event with the day offset.
 */
package unnamed

import elleria.R

import android.view.View
import android.widget.AdapterView
import java.util.Calendar

internal class DateSpinnerListener(val guideFragment: TvGuideFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Selecting the index already stored does nothing.
        if (guideFragment.selectedIndex != position) {
            guideFragment.selectedIndex = position
            /* Compute the time stamp matching the selected date*/
            val calendar = Calendar.getInstance()
            // Index 1 is today, so index 0 gives -1 (yesterday) and index 3 gives +2. The current
            // time of day is kept.
            val offset = position - 1
            calendar.add(Calendar.DAY_OF_MONTH, offset)
            // Stored in seconds, the unit that DayPagerAdapter passes on as extra_timestamp.
            guideFragment.selectedTimestamp = calendar.timeInMillis / 1000

            guideFragment.mPageAdapter.setTimestamp(guideFragment.selectedTimestamp)

            (guideFragment.mPageAdapter.getFragmentAt(guideFragment.mViewPager.currentItem) as? ContentListBaseFragment)?.onBecomeVisible()
            AnalyticsTracker.sendEvent(guideFragment.appContext, R.string.ga_select, offset.toString())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // No Op
    }
}
