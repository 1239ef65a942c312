/*
 * Opens the article's main video in the video screen when its view is tapped, under the "news"
 * section.
 */
package unnamed

import android.view.View

internal class VideoClickListener internal constructor(private val fragment: MediaNewsDetailFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // requireActivity throws if the fragment has been detached when the click arrives.
        val intent = ActivityIntents.createVideoIntent(
            fragment.requireActivity(),
            fragment.article.video,
            "news",
            fragment.article.title
        )
        fragment.startActivity(intent)
    }
}
