package unnamed

import android.support.design.widget.TabLayout

/**
 * Responsible to come back on top of the list when selected
 */
class HomeTabListener internal constructor(private val fragment: HomeFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Scrolls the page of the newly selected tab back to the top; reselection does nothing.
        HomeFragment.getHomePagerAdapter(fragment).scrollFragmentToTop(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
