package unnamed

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

/**
 * A [ImageTarget] implementation that forwards successes and errors to an [ImageLoadCallback]
 */
internal class ImageLoadTarget(
    val callback: ImageLoadCallback?,
    val imageView: ImageView
) :
    ImageTarget {
    override fun onLoadSuccess() {
        // The bitmap is null when the view's drawable is not a BitmapDrawable, so callbacks must
        // accept a null bitmap.
        val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap
        callback?.onSuccess(imageView, bitmap)
    }

    override fun onLoadError() {
        callback?.onError()
    }
}
