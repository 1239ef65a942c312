/*
 * Fetches one page of slideshow summaries from the repository on a background thread.
 */
package unnamed

import android.content.Context
import elleria.section.slideshow.library.model.SlideShowLite

class SlideShowListLoader(context: Context, private val page: Int) : AbstractLoader<ArrayList<SlideShowLite>>(context) {
    /**
     * The loader callbacks compare each result's size with the literal 20, so both values must
     * stay the same.
     */
    private val pageSize = 20

    override fun loadInBackground(): ArrayList<SlideShowLite> {
        return SlideShowRepository.loadSlideShowPage(context, page, pageSize)
    }
}
