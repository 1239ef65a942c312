package unnamed

import android.content.Context

/**
 * Loads one page of 20 slideshows, so this size matches the full-page check in the callbacks.
 */
class SlideShowListLoader(context: Context, private val page: Int) : AbstractLoader(context) {
    private val pageSize = 20

    override fun loadInBackground(): Ress<*> {
        return SlideShowRepository.getSlideShowList(context, page, pageSize)
    }
}
