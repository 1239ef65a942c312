/*
 * Handles the outcome of the image load started by SlideShowImageFragment.loadImage. On failure it
 * hides the spinner and offers a retry snackbar. On success it re-fits the image in the zoom
 * attacher and starts palette generation, which recolours the page background.
 */
package unnamed

import elleria.R

import android.graphics.Bitmap
import android.support.design.widget.Snackbar
import android.support.v7.graphics.Palette
import android.widget.ImageView

internal class SlideShowImageCallback constructor(internal val fragment: SlideShowImageFragment)
    : ImageLoadCallback() {

    override fun onBitmapFailed() {
        super.onBitmapFailed()
        fragment.mProgress.hide(true)
        // Only the page the user currently sees shows the snackbar, so off-screen pager pages fail
        // without a message.
        if (fragment.userVisibleHint) {
            Snackbar.make(fragment.mProgress, R.string.err_reseau, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.retry, SnackbarRetryListener(fragment, this))
            }.show()
        }
    }

    override fun onBitmapLoaded(view: ImageView?, bitmap: Bitmap?) {
        fragment.mProgress.hide(true)
        fragment.mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER)
        fragment.mAttacher.update()

        bitmap?.let {
            Palette.from(it).generate(PaletteColorCallback(this))
        }
    }
}
