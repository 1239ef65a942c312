package unnamed

import android.support.v4.view.PagerAdapter
import android.view.View

/**
 * A pager adapter that has no items.
 */
class EmptyPagerAdapter: PagerAdapter() {
    /**
     * With a count of zero, no page is ever created, so no view can match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = false
    override fun getCount(): Int  = 0
}
