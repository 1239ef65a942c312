/*
 * Shows a small indeterminate progress spinner centred on a transparent, slightly see-through
 * frame. Each of the three constructors calls setup, which styles the frame and adds one
 * ProgressBar child.
 */
package elleria.ui.other.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import unnamed.DeviceType;

/**
 * View providing a small progress bar
 */
public class AdSmallProgressView extends FrameLayout {

    public AdSmallProgressView(Context context) {
        super(context);
        setup(context, null);
    }

    public AdSmallProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public AdSmallProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        // set background transparent
        setBackgroundColor(Color.TRANSPARENT);
        // Alpha applies to the frame and all of its children, so the spinner itself draws at 80%
        // opacity.
        setAlpha(0.8f);

        // The XML attributes given to the frame are also passed to the ProgressBar, together with
        // the platform's small progress style.
        ProgressBar progressBar = new ProgressBar(context, attrs,
                android.R.attr.progressBarStyleSmall);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp gap is turned into pixels for the current screen density.
        int space = DeviceType.dpToPixels(getResources(), 10);
        // Only the top and bottom margins are set, so this gap keeps the frame taller than the
        // spinner and adds no width.
        params.topMargin = params.bottomMargin = space;
        params.gravity = Gravity.CENTER;

        addView(progressBar, params);
    }
}
