package elleria.section.slideshow.ui.detail

import unnamed.SlideShowActivity2

/**
 * All behaviour is inherited from the base slideshow activity.
 */
class SlideShowActivity : SlideShowActivity2() {
}
