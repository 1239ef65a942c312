/*
 * Static helpers for capitalizing a string and tinting drawables through the support library.
 */
package unnamed;

import android.support.v7.content.res.AppCompatResources;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Locale;

@SuppressWarnings("unused")
public class TintUtils {
    /**
     * Upper-cases the first character with the default locale and leaves the rest as is. Null and
     * "" are returned unchanged.
     */
    public static String capitalize(final String original) {
        if (TextUtils.isEmpty(original)) {
            return original;
        }
        return original.substring(0, 1).toUpperCase(Locale.getDefault()) +
                original.substring(1);
    }

    /**
     * The drawable is wrapped for tint support on older versions and mutated, so the tint does not
     * reach other drawables from the same resource.
     */
    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        Drawable res = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(res.mutate(), tintColor);
        return res;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable res = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(res.mutate(), colors);
        return res;
    }

    /**
     * A non-null drawable from AppCompatResources is tinted. If it returns null, the ContextCompat
     * lookup is returned without tint.
     */
    public static Drawable getTintedDrawable(Context context, int resId, ColorStateList colors) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable != null) {
            return tintDrawable(drawable, colors);
        } else {
            return ContextCompat.getDrawable(context, resId);
        }
    }
}
