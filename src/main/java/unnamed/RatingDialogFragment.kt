/*
 * Dialog that asks the user to rate the app, with a star bar that animates. Tapping the bar or the
 * rate button calls rateApp, which opens the store page. The later button and cancelling put off
 * the next prompt through App.saveNextRateAskDate. The rated and manual flags, set by the
 * listeners and the arguments, decide whether cancelling still saves a date.
 */
package unnamed

import elleria.R

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RatingBar
import android.widget.Toast
import elleria.App

class RatingDialogFragment : BaseDialogFragment() {

    /**
     * Set once a rating path has run, so onCancel does not overwrite the date that path saved.
     */
    internal var rated: Boolean = false
    /**
     * Read from the manual argument. When true, neither cancel nor the later button changes the
     * next ask date.
     */
    internal var manual: Boolean = false
    private var starAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manual = arguments?.getBoolean("manual") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ratingBar = view.findViewById<RatingBar>(R.id.rating_bar)

        view.findViewById<View>(R.id.rate_app).setOnClickListener(RateNowClickListener(this))

        ratingBar.setOnTouchListener(RatingTouchListener(this))

        view.findViewById<View>(R.id.rate_later).setOnClickListener(RatingLaterClickListener(this))

        ratingBar.numStars = 5
        ratingBar.max = 10
        ratingBar.rating = 3f
        // Animates the rating from 3 up to 5 and back, one second each way, repeating until
        // onDestroyView cancels it.
        val starAnim = ObjectAnimator.ofFloat(ratingBar, "rating", ratingBar.rating, ratingBar.numStars.toFloat())
        starAnim.interpolator = AccelerateDecelerateInterpolator()
        starAnim.repeatMode = ObjectAnimator.REVERSE
        starAnim.repeatCount = ObjectAnimator.INFINITE
        starAnim.duration = 1000
        starAnim.start()
        starAnimator = starAnim
    }

    override fun onDestroyView() {
        // The animator repeats forever, so it is cancelled here to stop it driving the RatingBar
        // after the view is gone.
        starAnimator?.cancel()
        starAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { AnalyticsTracker.sendScreen(it, R.string.screen_rate) }
    }

    override fun onCancel(dialog: DialogInterface) {
        if (!rated && !manual) {
            (appContext as? App)?.saveNextRateAskDate(System.currentTimeMillis() + 604800000L)
        }
        super.onCancel(dialog)
    }

    companion object {

        fun rateApp(fragment: RatingDialogFragment) {
            fragment.rated = true
            fragment.activity?.let { activity ->
                (fragment.appContext as? App)?.saveNextRateAskDate(System.currentTimeMillis() + 18144000000L)
                val app = fragment.appContext
                var packageName = "com.example.tvapp"
                if (packageName.contains(".dev")) {
                    packageName = packageName.replace(".dev", "")
                }
                val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                var intent: Intent? = null
                // The store intent is used only when canResolve reports a handler for it;
                // otherwise an error toast is shown.
                if (launchIntent.canResolve(app)) {
                    intent = launchIntent
                }
                if (intent != null) {
                    AnalyticsTracker.sendEvent(activity, R.string.app_opened, (fragment.appContext as App).launchCount.toString())
                    fragment.startActivity(intent)
                } else {
                    Toast.makeText(fragment.appContext, R.string.error_action_app, Toast.LENGTH_LONG).show()
                }
            }
            // Dismisses in every case, even with no activity. It allows state loss, so it still
            // works after onSaveInstanceState.
            fragment.dismissAllowingStateLoss()
        }
    }
}
