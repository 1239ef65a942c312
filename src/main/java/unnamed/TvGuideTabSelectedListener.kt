/*
 * When a tab is selected, asks the guide's page adapter to scroll that tab's page to its top.
 * Unselect and reselect do nothing.
 */
package unnamed

import android.support.design.widget.TabLayout

internal class TvGuideTabSelectedListener(val guideFragment: TvGuideFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        guideFragment.mPageAdapter.scrollFragmentToTop(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // No Op
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // No Op
    }
}
