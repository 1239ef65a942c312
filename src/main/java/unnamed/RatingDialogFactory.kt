/*
 * Creates a RatingDialogFragment with the manual flag in its arguments, where onCreate reads it
 * back.
 */
package unnamed

import android.os.Bundle

object RatingDialogFactory {

    @JvmStatic
    fun newInstance(manual: Boolean): RatingDialogFragment {
        val fragment = RatingDialogFragment()
        val args = Bundle()
        args.putBoolean("manual", manual)
        fragment.arguments = args
        return fragment
    }
}
