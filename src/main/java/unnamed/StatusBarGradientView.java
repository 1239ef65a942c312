/*
 * Top gradient view placed under the status bar area. The gradient colors come from theme
 * attributes.
 */
package unnamed;

import elleria.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

final class StatusBarGradientView extends View {
    public StatusBarGradientView(final Context context) {
        super(context);

        setId(R.id.statusbar_gradient_view);

        final TypedArray typedArray =
                context.obtainStyledAttributes(new int[] { R.attr.statusBarGradientStartColor, R.attr.statusBarGradientEndColor });

        // When the theme lacks these attributes, the defaults are the navigation-bar gradient
        // color resources.
        final int startColor =
                typedArray.getColor(0, getResources().getColor(R.color.default_navigationBarGradientStart));
        final int endColor =
                typedArray.getColor(1, getResources().getColor(R.color.default_navigationBarGradientEnd));
        // Recycled after both reads.
        typedArray.recycle();

        // TOP_BOTTOM puts the start color at the top edge. Versions before Jelly Bean fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{startColor, endColor}));
        } else {
            //noinspection deprecation
            setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{startColor, endColor}));
        }
    }
}
