package unnamed

import android.graphics.Bitmap
import android.widget.ImageView

class ChannelImageCallback(private val b: ChannelViewHolder) : ImageLoadCallback() {
    override fun onLoadStart() {
        // Shows the channel name text while the logo loads and hides it once the bitmap arrives.
        b.placeholderView.show()
    }

    override fun onBitmapLoaded(view: ImageView?, bitmap: Bitmap?) {
        b.placeholderView.hide()
    }
}
