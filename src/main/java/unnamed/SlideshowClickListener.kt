/*
 * Opens the slideshow screen for the shown article when its slideshow view is tapped, passing a
 * slideshow URL built from the article's slideshow id.
 */
package unnamed

import android.content.Intent
import android.view.View

import elleria.section.slideshow.ui.detail.SlideShowActivity

internal class SlideshowClickListener internal constructor(private val fragment: MediaNewsDetailFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Throws if the fragment is no longer attached to an activity.
        val context = fragment.requireActivity()
        val slideshowId = fragment.article.slideshowId
        val intent = Intent(context, SlideShowActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing SlideShowActivity in the task is brought
        // forward with the new intent instead of a second one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(
            "extra_slideshow_url",
            elleria.library.api.ApiHosts.resolve("http://api.slides.example/v1/fr/slideshows/$slideshowId.json")
        )
        fragment.startActivity(intent)
    }
}
