@file:JvmName("KeyboardUtils")

/*
 * Hides the soft keyboard for the activity's focused view; with no focused view or no input
 * service, nothing happens.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    val view = currentFocus
    view?.let {
        getSystemService(Context.INPUT_METHOD_SERVICE)?.let { manager ->
            val imm = manager as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
