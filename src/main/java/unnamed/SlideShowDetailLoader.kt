/*
 * Loads one slideshow from the given URL through the repository on a background thread; the result
 * may be null.
 */
package unnamed

import android.content.Context
import elleria.section.slideshow.library.model.SlideShow

class SlideShowDetailLoader(context: Context,
                            private val url: String) : AbstractLoader<SlideShow?>(context) {

    override fun loadInBackground(): SlideShow? {
        return SlideShowRepository.loadSlideShow(context, url)
    }
}
