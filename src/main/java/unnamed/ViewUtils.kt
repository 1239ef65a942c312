@file:JvmName("ViewUtils")

/*
 * Shows or removes a view by setting its visibility, and writes visibility only when it differs,
 * so a view already in the target state is left alone.
 */
package unnamed

import android.view.View

/**
 * Shows this view if it's hidden. This is simple, it just sets
 * visibility to [View.VISIBLE].
 */
fun View.show() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * Hides this view by setting visibility to [View.GONE],
 * if it isn't gone already.
 */
fun View.hide() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}
