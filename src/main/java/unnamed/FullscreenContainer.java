/*
 * Black frame that consumes every touch reaching it, so the view it holds can cover the screen
 * while nothing beneath it receives touches.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class FullscreenContainer extends FrameLayout {

    public FullscreenContainer(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches should not pass through the video views.
        return true;
    }

}
