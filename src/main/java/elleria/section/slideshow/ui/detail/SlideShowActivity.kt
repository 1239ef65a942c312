/*
 * Adds nothing to BaseSlideShowActivity, so all of its behaviour comes from that superclass.
 */
package elleria.section.slideshow.ui.detail

import unnamed.BaseSlideShowActivity

class SlideShowActivity : BaseSlideShowActivity() {
}
