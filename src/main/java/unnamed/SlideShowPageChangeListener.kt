/*
 * Refreshes the activity's action bar title from the adapter whenever a new page is selected.
 */
package unnamed

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener

class SlideShowPageChangeListener(private val activity: BaseSlideShowActivity)
    : SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.setTitle()
    }
}
