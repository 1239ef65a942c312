/*
 * Scrolls the page under a newly selected category tab back to the top, through the pager adapter;
 * unselect and reselect events do nothing.
 */
package unnamed

import android.support.design.widget.TabLayout

class CategoryTabSelectedListener(private val fragment: VideoCategoriesFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val adapter = fragment.mViewPager.adapter
        // With no adapter yet, or one of another type, the selection has no effect.
        if (adapter is VideoCategoryPagerAdapter) {
            adapter.scrollFragmentToTop(tab.position)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
