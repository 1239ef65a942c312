/*
 * Gives slideshow pages a parallax effect. For pages within one page width of the centre, the view
 * with id content is shifted against the swipe by scale times its width and the page offset.
 */
package unnamed

import elleria.R

import android.support.v4.view.ViewPager.PageTransformer
import android.view.View

class SlideShowPageTransformer(private val activity: BaseSlideShowActivity) : PageTransformer {
    private val contentId: Int = R.id.content
    private var widthReduction: Int = 0
    var scale = 0.2f

    override fun transformPage(view: View, position: Float) {
        val content = view.findViewById<View>(contentId) ?: return

        if (position > -1 && position < 1) {
            // Example: a width of 1000, position 0.5 and scale 0.8 give a translationX of -400;
            // pages at or beyond ±1 keep their last values.
            content.translationX = -1.0f * content.width * position * scale

            val scaleFactor = (view.width.toFloat() - widthReduction) / view.width
            if (position == 0.0f) {
                view.scaleY = 1.0f
                view.scaleX = 1.0f
            } else {
                view.scaleY = scaleFactor
                view.scaleX = scaleFactor
            }
        }
    }
}
