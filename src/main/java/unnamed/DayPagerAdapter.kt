/*
 * Splits one day into twelve two-hour pages. Each page is a ProgramListFragment that receives the
 * current timestamp and its page index.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

class DayPagerAdapter(fm: FragmentManager, timestamp: Long) : FragmentRegistryPagerAdapter(fm) {

    private var timestamp: Long = timestamp

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
        val args = Bundle()
        args.putLong("extra_timestamp", this.timestamp)
        // The new timestamp goes to restoreFragments under the same key that getItem writes.
        restoreFragments(args)
    }

    override fun getItem(position: Int): Fragment? {
        val timestamp = this.timestamp
        return ProgramListFragment().apply {
            arguments = Bundle().apply {
                putLong("extra_timestamp", timestamp)
                putInt("extra_position", position)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Shifting left by one doubles the index, so page 5 is titled 10h.
        val date = position shl 1
        return "${date}h"
    }

    override fun getCount(): Int {
        return 12
    }
}
