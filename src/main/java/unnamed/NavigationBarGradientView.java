/*
 * Bottom gradient view placed over a translucent navigation bar. The gradient colors come from
 * theme attributes, with color resources as defaults.
 */
package unnamed;

import elleria.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

final class NavigationBarGradientView extends View {
    public NavigationBarGradientView(final Context context) {
        super(context);

        final Resources resources = getResources();
        setId(R.id.navigationbar_gradient_view);
        // Hidden when the navigation bar has a width.
        setVisibility(DeviceType.getNavigationBarWidth(resources) > 0 ? View.GONE
                : View.VISIBLE);

        final TypedArray typedArray =
                context.obtainStyledAttributes(new int[] { R.attr.navigationBarGradientStartColor, R.attr.navigationBarGradientEndColor });

        // Index 0 and 1 follow the order of the attribute array above.
        final int startColor =
                typedArray.getColor(0, resources.getColor(R.color.default_navigationBarGradientStart));
        final int endColor =
                typedArray.getColor(1, resources.getColor(R.color.default_navigationBarGradientEnd));
        // The TypedArray is recycled once both colors are read.
        typedArray.recycle();

        // setBackground exists only from Jelly Bean on, so older versions use
        // setBackgroundDrawable. BOTTOM_TOP puts the start color at the bottom edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{startColor, endColor}));
        } else {
            //noinspection deprecation
            setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{startColor, endColor}));
        }
    }
}
