/*
 * Records the raw screen position of the latest touch before normal RecyclerView dispatch, so
 * other code can read it afterwards.
 */
package elleria.ui.view.recyclerview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

open class TouchableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    var lastTouchXPosition: Int = 0
    var lastTouchYPosition: Int = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Coordinates are truncated to whole pixels, and a null event resets both to 0.
        lastTouchXPosition = ev?.rawX?.toInt() ?: 0
        lastTouchYPosition = ev?.rawY?.toInt() ?: 0
        return super.dispatchTouchEvent(ev)
    }
}
