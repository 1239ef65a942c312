package unnamed

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Told of the steps of one image load started by ImageLoaderUtils; the view is null when the image
 * was loaded without one.
 */
abstract class ImageLoadCallback {

    open fun onLoadStart() {}

    open fun onBitmapLoaded(view: ImageView?, bitmap: Bitmap?) {}

    open fun onBitmapFailed() {}
}
