package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import elleria.section.slideshow.library.model.SlideShowItem

/**
 * Builds one SlideShowImageFragment per slideshow item. The state pager can destroy and recreate
 * these pages as the user swipes.
 */
class SlideShowPagerAdapter(fragManager: FragmentManager,
                            private val slideshowId: String?,
                            private val listItem: ArrayList<SlideShowItem>)
    : FragmentStatePagerAdapter(fragManager) {

    override fun getItem(position: Int): Fragment {
        // The 0-based index is passed to the fragment, which stores it as 1-based.
        return SlideShowImageFragment.createInstance(slideshowId, position, listItem[position])
    }

    override fun getCount(): Int {
        return listItem.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Produces a 1-based title; for example, index 0 of 5 items gives "Image 1/5".
        return "Image ${position + 1}/${listItem.size}"
    }
}
