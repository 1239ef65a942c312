/*
 * Full-size white panel with a progress spinner centred at its natural size, for use as a
 * placeholder while content loads.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A loading view.
 * Contains progress bar in center, with white background.
 */
class LoadingView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    init {
        setBackgroundColor(Color.WHITE)

        val progress = ProgressBar(context, null)
        // WRAP_CONTENT with CENTER gravity keeps the spinner small and in the middle, whatever
        // size the panel is.
        val params = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        addView(progress, params)
    }

}
