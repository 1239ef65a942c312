/*
 * Lifting a finger on the rating bar counts as choosing to rate. Returning true consumes every
 * touch, so the bar never changes its own rating.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

internal class RatingTouchListener(private val fragment: RatingDialogFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            RatingDialogFragment.rateApp(fragment)
        }
        return true
    }
}
