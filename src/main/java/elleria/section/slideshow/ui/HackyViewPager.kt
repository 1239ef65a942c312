/*
 * A ViewPager whose touch interception catches any IllegalArgumentException thrown by the base
 * implementation and reports the event as not intercepted instead of letting the exception escape.
 */
package elleria.section.slideshow.ui

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

internal class HackyViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // ignored, the event is then not intercepted
        }
        return false
    }

}
