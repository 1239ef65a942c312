/*
 * Asks the pager adapter to scroll the page of a newly selected tab back to its top, and ignores
 * unselecting and reselecting a tab.
 */
package unnamed

import android.support.design.widget.TabLayout

class GuideTabListener(private val fragment: GuideFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = fragment.pageAdapter.scrollFragmentToTop(tab.position)

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
