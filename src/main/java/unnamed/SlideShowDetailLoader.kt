package unnamed

import android.content.Context

/**
 * Loads a slideshow's detail from the given URL on a background thread.
 */
class SlideShowDetailLoader(context: Context,
                            private val url: String) : AbstractLoader(context) {

    override fun loadInBackground(): Ress<*> {
        return SlideShowRepository.getSlideShowDetail(context, url)
    }
}
