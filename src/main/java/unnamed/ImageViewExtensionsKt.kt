@file:JvmName("ImageViewExtensionsKt")

package unnamed

import android.widget.ImageView

/**
 * Cancels any active image request that applies to this ImageView.
 */
fun ImageView.cancelRequest() {
    // This cancels by view, so any request started by loadImage for this ImageView is dropped.
    ImageLoaderUtils.picasso(context).cancelRequest(this)
}

/**
 * Asynchronously loads the image at a given URL into this ImageView, using an optional
 * [ImageLoadCallback] param that will be called when the loading succeeds or errors.
 */
fun ImageView.loadImage(url: String?, callback: ImageLoadCallback?) = loadImageInternal(
    url, callback, null
)

/**
 * Asynchronously loads the image at a given URL into this ImageView, using the ImageOptions
 * object to override default behaviours (renderer details, default placeholders).
 */
fun ImageView.loadImageWithOptions(url: String?, options: ImageOptions?) = loadImageInternal(
    url, null, options
)

/**
 * Asynchronously loads the image at a given URL into this ImageView, using an optional
 * [ImageLoadCallback] param that will be called when the loading succeeds or errors and/or
 * [ImageOptions] to override default behaviours (renderer details, default placeholders).
 * If no image is found, and there are options included, we will attempt to load options.placeholder
 * in first, then fallback to options.errorPlaceholder.
 */
fun ImageView.loadImageInternal(url: String?, callback: ImageLoadCallback?, options: ImageOptions?) {
    // A null, empty or whitespace-only URL never reaches the loader; only the placeholders are
    // applied.
    if (url == null || url.isBlank()) {
        // Without options the view is left untouched, so any previously shown image stays visible.
        if (options != null) {
            // The placeholder takes precedence over the error placeholder, and the drawable is
            // cleared only when both are null.
            if (options.placeholder != null) {
                setImageDrawable(options.placeholder)
            } else if (options.errorPlaceholder != null) {
                setImageDrawable(options.errorPlaceholder)
            } else {
                setImageDrawable(null)
            }
        }
    } else {
        // Options may still be null here; the loader receives them as given.
        ImageLoaderUtils.load(this, url, options, callback)
    }
}
