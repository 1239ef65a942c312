/*
 * Sends a tab reselection to the category pager's adapter so the matching page scrolls back to the
 * top; selection changes need no handling.
 */
package unnamed

import android.support.design.widget.TabLayout

class TabSelectedListener internal constructor(private val fragment: NewsCategoriesFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        val adapter = fragment.viewPager?.adapter
        // Nothing happens when the pager is absent, as in spinner mode, or when its adapter is not
        // a FragmentRegistryPagerAdapter.
        if (adapter is FragmentRegistryPagerAdapter) {
            adapter.scrollFragmentToTop(tab.position)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
