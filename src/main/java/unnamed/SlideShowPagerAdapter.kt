package unnamed

import android.support.v4.app.Fragment
import elleria.section.slideshow.library.model.SlideShowItem

/**
 * One page fragment per slideshow item, in list order.
 */
class SlideShowPagerAdapter(fragManager: na,
                            private val slideshowId: String?,
                            private val listItem: ArrayList<SlideShowItem>)
    : nw(fragManager) {

    override fun a(position: Int): Fragment {
        // The zero-based position is passed on, and createInstance turns it into a one-based
        // number.
        return SlideShowImageFragment.createInstance(slideshowId, position, listItem[position])
    }

    override fun c(): Int {
        return listItem.size
    }

    override fun b(position: Int): CharSequence {
        // One-based label, so with 12 items index 0 reads "Image 1/12".
        return "Image ${position + 1}/${listItem.size}"
    }
}
