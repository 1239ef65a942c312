package unnamed

import android.support.design.widget.Snackbar
import android.view.View

/**
 * Retry action of the image-failure snackbar: it restarts the page's image load, which shows the
 * spinner again, and then dismisses the snackbar.
 */
internal class SnackbarRetryListener constructor(private val fragment: SlideShowImageFragment,
                                                 private val snackbar: Snackbar)
    : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.loadImage()
        snackbar.dismiss()
    }
}
