/*
 * Shows a holder's text placeholder while its channel logo loads and hides it once the bitmap
 * arrives.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView

class ChannelImageCallback(private val holder: ChannelViewHolder) : ImageLoadCallback() {
    override fun onLoadStart() {
        holder.placeholderView.show()
    }

    override fun onBitmapLoaded(view: ImageView?, bitmap: Bitmap?) {
        holder.placeholderView.hide()
    }
}
