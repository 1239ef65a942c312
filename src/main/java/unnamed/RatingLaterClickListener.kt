/*
 * For an automatic prompt, the later button marks the dialog rated and puts off the next ask by
 * 2419200000 ms, which is 28 days. The dialog is dismissed in both cases.
 */
package unnamed

import android.view.View
import elleria.App

internal class RatingLaterClickListener(private val fragment: RatingDialogFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!fragment.manual) {
            fragment.rated = true
            (fragment.appContext as App).saveNextRateAskDate(System.currentTimeMillis() + 2419200000L)
        }
        fragment.dismissAllowingStateLoss()
    }
}
