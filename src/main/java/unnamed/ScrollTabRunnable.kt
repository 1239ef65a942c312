/*
 * Scrolls the tab strip to the pager's current page, without animation.
 */
package unnamed

/**
 * Scroll to the current tab
 */
internal class ScrollTabRunnable(private val fragment: HomeFragment) : Runnable {

    override fun run() {
        val layout = fragment.tabLayout
        layout.setScrollPosition(fragment.viewPager.currentItem, 0f, false)
    }
}
