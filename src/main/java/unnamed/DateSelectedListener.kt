/*
 * Turns a date spinner choice into the fragment's day. Position 0 is yesterday, so position - 1 is
 * the offset in days from now.
 */
package unnamed

import elleria.R

import android.view.View
import android.widget.AdapterView
import java.util.Calendar

/**
 * Selection of date change
 */
class DateSelectedListener internal constructor(private val fragment: HomeFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // A repeated callback for the index already held does not rebuild the pager.
        if (fragment.selectedIndex != position) {
            fragment.selectedIndex = position
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, position - 1)
            // Stored in seconds. For example, position 3 adds two days to now.
            fragment.timestamp = calendar.timeInMillis / 1000
            HomeFragment.refreshAdapter(fragment)
            AnalyticsTracker.sendEvent(fragment.appContext, R.string.ea_action_date_change, (position - 1).toString())
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {

    }
}
