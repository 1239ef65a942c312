/*
 * Turns a date-spinner choice into a new guide day, stores it on the fragment, pushes it to the
 * pager pages and reports it as an analytics event.
 */
package unnamed

import elleria.R

import android.view.View
import android.widget.AdapterView
import java.util.Calendar

class GuideDateSelectedListener(private val fragment: GuideFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Selecting the entry that is already current does nothing.
        if (fragment.selectedIndex != position) {
            fragment.selectedIndex = position
            val calendar = Calendar.getInstance()
            // Spinner entry 0 is yesterday and entry 1 is today, so position 4 adds 3 days. The
            // current time of day is kept, and the value is stored in seconds.
            calendar.add(Calendar.DATE, position - 1)
            fragment.timestamp = calendar.timeInMillis / 1000
            fragment.pageAdapter.setTimestamp(fragment.timestamp)
            (fragment.pageAdapter.getFragmentAt(fragment.viewPager.currentItem) as? ContentListBaseFragment)?.onBecomeVisible()
            AnalyticsTracker.sendEvent(fragment.appContext, R.string.ga_guide_channel_date, (position - 1).toString())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

}
