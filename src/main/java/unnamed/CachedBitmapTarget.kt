package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Acts as a Picasso [Target] that sends on any success and error events to the [ImageLoadCallback]
 * param. It registers itself in [ImageLoaderUtils.cache] before loading and removes itself on
 * success or failure.
 */
internal class CachedBitmapTarget(
        private val callback: ImageLoadCallback?,
        private val key: String
) : Target {

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        callback?.onBitmapFailed()
        ImageLoaderUtils.cache.remove(key)
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // No view is attached to this target, so the callback receives a null view alongside the
        // bitmap.
        callback?.onBitmapLoaded(null, bitmap)
        // Removing the entry after loading lets the target be collected; while registered, the
        // cache holds a strong reference to it.
        ImageLoaderUtils.cache.remove(key)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // Registering before the load starts keeps this target reachable until success or failure
        // removes it.
        ImageLoaderUtils.cache.put(key, this)
    }
}
