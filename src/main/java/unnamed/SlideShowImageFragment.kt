/*
 * One full-screen pager page of a slideshow. It shows one item's zoomable image, title and HTML
 * description. The item, slideshow id and display position arrive through the arguments bundle
 * built by createInstance. onViewCreated must set mImageView, mProgress and mAttacher before
 * loadImage runs, because SlideShowImageCallback and SnackbarRetryListener reach them later.
 */
package unnamed

import elleria.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import elleria.section.slideshow.library.model.SlideShowItem
import tv.zenbetix.library.customview.Progress

class SlideShowImageFragment : VisibilityAwareFragment() {

    /**
     * Already 1-based, because createInstance stores position + 1; it is only sent to analytics.
     */
    private var position: Int = 0
    internal lateinit var mAttacher: ImageZoomAttacher
    private var slideshowItem: SlideShowItem? = null
    private var slideshowId: String? = null
    internal lateinit var mProgress: Progress
    private lateinit var mImageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, all three fields keep their defaults, so the title and description
        // are hidden and loadImage is given a null URL.
        arguments?.let { args ->
            slideshowItem = args.getParcelable(EXTRA_SLIDESHOW_ITEM)
            slideshowId = args.getString(EXTRA_SLIDESHOW_ID)
            position = args.getInt(EXTRA_POSITION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_slideshowitem, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mImageView = view.findViewById(R.id.image)
        mProgress = view.findViewById(R.id.progress)

        mAttacher = ImageZoomAttacher(mImageView)

        // text
        val title: TextView = view.findViewById(R.id.title)
        // A missing or empty title hides the view rather than leaving a blank line.
        if (slideshowItem?.title.isNullOrEmpty()) {
            title.hide()
        } else {
            title.text = slideshowItem?.title
        }

        val description: TextView = view.findViewById(R.id.description)
        if (slideshowItem?.description.isNullOrEmpty()) {
            description.hide()
        } else {
            // The description is HTML and is converted to styled text before it is shown.
            description.text = slideshowItem?.description?.let { it.fromHtmlCompat() }
        }

        // This runs last because the load uses mProgress and mImageView, and its callback uses
        // mAttacher.
        loadImage()
    }

    override fun onDestroyView() {
        // Cancels any pending load before the view goes away, so its callback no longer lands on a
        // destroyed view.
        mImageView.cancelRequest()
        super.onDestroyView()
    }

    /**
     * Also called by the snackbar's retry action. Each call shows the spinner again and attaches a
     * new callback.
     */
    internal fun loadImage() {
        mProgress.show(true)
        mImageView.loadImage(slideshowItem?.imageUrl, SlideShowImageCallback(this))
    }

    /**
     * Reports the screen with the slideshow id and the 1-based position whenever this page becomes
     * visible.
     */
    override fun onBecomeVisible() {
        activity?.let {
            AnalyticsTracker.sendScreen(it, R.string.or_slideshow_detail, slideshowId, position)
        }
    }

    companion object {

        private const val EXTRA_SLIDESHOW_ID = "extra_slideshow_id"
        private const val EXTRA_POSITION = "extra_position"
        private const val EXTRA_SLIDESHOW_ITEM = "extra_slideshow_item"

        fun createInstance(slideshowId: String?, position: Int, itemSlideshow: SlideShowItem): SlideShowImageFragment {
            val bundle = Bundle().apply {
                // A null id is stored as an empty string.
                putString(EXTRA_SLIDESHOW_ID, slideshowId ?: "")
                // The pager passes a 0-based index, so the first page (index 0) is stored and
                // reported as 1.
                putInt(EXTRA_POSITION, position + 1)
                putParcelable(EXTRA_SLIDESHOW_ITEM, itemSlideshow)
            }

            return SlideShowImageFragment().apply { arguments = bundle }
        }
    }
}
