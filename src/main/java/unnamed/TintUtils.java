package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Locale;

@SuppressWarnings("unused")
public class TintUtils {
    public static String capitalize(final String original) {
        if (TextUtils.isEmpty(original)) {
            return original;
        }
        return original.substring(0, 1).toUpperCase(Locale.getDefault()) +
                original.substring(1);
    }

    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        Drawable res = sd.e(drawable);
        sd.a(res.mutate(), tintColor);
        return res;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable res = sd.e(drawable);
        sd.a(res.mutate(), colors);
        return res;
    }

    public static Drawable getTintedDrawable(Context context, int resId, ColorStateList colors) {
        Drawable drawable = aje.b(context, resId);
        if (drawable != null) {
            return tintDrawable(drawable, colors);
        } else {
            return qn.a(context, resId);
        }
    }
}
