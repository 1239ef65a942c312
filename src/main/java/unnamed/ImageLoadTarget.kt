package unnamed

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.squareup.picasso.Callback

/**
 * A Picasso [Callback] implementation that forwards successes and errors to an [ImageLoadCallback]
 */
internal class ImageLoadTarget(
    val callback: ImageLoadCallback?,
    val imageView: ImageView
) :
    Callback {
    override fun onSuccess() {
        // The bitmap is null when the view's drawable is not a BitmapDrawable, so callbacks must
        // accept a null bitmap.
        val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap
        callback?.onBitmapLoaded(imageView, bitmap)
    }

    override fun onError(e: Exception) {
        callback?.onBitmapFailed()
    }
}
