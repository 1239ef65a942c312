/*
 * Shows an article with an optional video and slideshow above it, then lets the base fragment
 * render the text. renderArticle reveals each media view that applies, marks contentShown and
 * wires click listeners to the video and slideshow screens. The web view gets a VideoJsInterface
 * under "Android" so the page can open the article's other videos.
 */
package unnamed

import elleria.R

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import elleria.section.videos.library.model.VideoLite

class MediaNewsDetailFragment : NewsDetailFragment() {
    private lateinit var videoView: View
    private lateinit var slideshowView: View
    private lateinit var imageDividerView: View
    /**
     * Set only in renderArticle, once a video or slideshow view has been made visible.
     */
    private var contentShown: Boolean = false

    /**
     * Returns false until renderArticle has shown some media, so callers before that point get
     * false.
     */
    override fun isTabletLayout(): Boolean = contentShown

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoView = view.findViewById(R.id.video)
        slideshowView = view.findViewById(R.id.slideshow)
        imageDividerView = view.findViewById(R.id.image_divider)
    }

    override fun renderArticle() {
        // A video counts only when it exists and its platform is supported; otherwise the video
        // view stays hidden.
        if (article.video != null && VideoLite.isSupportedPlatform(
                article.video.Platform
            )
        ) {
            contentShown = true
            videoView.visibility = View.VISIBLE
            videoView.setOnClickListener(VideoClickListener(this))
        }

        if (article.slideshowId > 0) {
            // The divider appears only when both are shown, since contentShown is true here only
            // if the video branch ran.
            if (contentShown) {
                imageDividerView.visibility = View.VISIBLE
            }
            contentShown = true
            slideshowView.visibility = View.VISIBLE
            slideshowView.setOnClickListener(SlideshowClickListener(this))
        }

        if (contentShown) {
            // The video and slideshow views share one container that stays hidden until one of them is shown
            (videoView.parent as ViewGroup).visibility = View.VISIBLE
        }

        // Called after the media setup, so the base rendering sees contentShown and isTabletLayout
        // already updated.
        super.renderArticle()
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onWebViewCreated(webView: WebView) {
        super.onWebViewCreated(webView)

        // Removing first makes sure the page's "Android" object is this fragment's
        // VideoJsInterface and not one the base fragment registered.
        webView.removeJavascriptInterface("Android")
        webView.addJavascriptInterface(VideoJsInterface(this), "Android")
    }
    companion object {

        @JvmStatic
        fun newInstance(newsId: Int, args: Bundle?): MediaNewsDetailFragment {
            return MediaNewsDetailFragment().apply {
                arguments = (args ?: Bundle()).apply {
                    putInt("extra_news_id", newsId)
                }
            }
        }
    }
}
