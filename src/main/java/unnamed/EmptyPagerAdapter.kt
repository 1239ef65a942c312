package unnamed

import android.view.View

/**
 * A pager adapter that has no items.
 */
class EmptyPagerAdapter: PagerAdapterBase2() {
    /**
     * With a count of zero, no page is ever created, so no view can match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = false
    override fun getCount(): Int  = 0
}
