/*
 * Opens a slideshow's detail screen when a list item is clicked. It passes the item's API URL as
 * an extra.
 */
package unnamed

import android.content.Intent
import elleria.section.slideshow.library.model.SlideShowLite
import elleria.section.slideshow.ui.detail.SlideShowActivity

internal class SlideShowOpenListener constructor(private val fragment: SlideShowListFragment) : ItemCallback<SlideShowLite> {

    override fun onItemClicked(item: SlideShowLite?, dummy: Any?) {
        (item as SlideShowLite?)?.urlAPISlideshow?.let {
            fragment.activity?.let {activity ->
                val intent = Intent(activity, SlideShowActivity::class.java).apply {
                    // These flags together reuse an existing SlideShowActivity in the task and
                    // clear the activities above it, instead of stacking a new copy.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("extra_slideshow_url", it)
                }

                fragment.startActivity(intent)
            }
        }
    }
}
