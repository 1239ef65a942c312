/*
 * Runs RatingDialogFragment.rateApp for its dialog when the rate-now view is clicked.
 */
package unnamed

import android.view.View

internal class RateNowClickListener(private val fragment: RatingDialogFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        RatingDialogFragment.rateApp(fragment)
    }
}
