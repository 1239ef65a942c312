/*
 * Callback pair reporting an ad's outcome: a loaded view, possibly null, or a failure.
 */
package unnamed

import android.view.View

interface AdLoadListener {
    fun onAdLoaded(view: View?)
    fun onAdFailed()
}
