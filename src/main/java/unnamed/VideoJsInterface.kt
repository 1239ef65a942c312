/*
 * Exposed to the article page as the "Android" JavaScript object, it opens one of the article's
 * videos chosen by the page.
 */
package unnamed

import android.webkit.JavascriptInterface

class VideoJsInterface internal constructor(private val fragment: MediaNewsDetailFragment) {

    // Called from the article page to play one of the article's videos
    @SuppressWarnings("unused")
    @JavascriptInterface
    fun showVideo(videoId: String, title: String) {
        // The page passes a provider id; the first video with that ProviderId is used, and an
        // unknown id does nothing.
        val videoLite = fragment.article.videos.firstOrNull { it.ProviderId == videoId }
        if (videoLite != null) {
            // The title passed here comes from the page, not from the article.
            val intent = ActivityIntents.createVideoIntent(
                fragment.requireActivity(),
                videoLite,
                "news",
                title
            )
            fragment.startActivity(intent)
        }
    }
}
