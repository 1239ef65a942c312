package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Removes a faded-out ad view from its container once the fade ends.
 */
class FadeOutListener(private val view: View, private val container: ViewGroup) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        container.removeView(view)
    }
}
