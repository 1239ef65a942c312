/*
 * Constant state shared between hi drawables: tint settings, a paint, a cache bitmap and an hn
 * state. newDrawable passes this state to a new hi.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

final class CachedDrawableState extends Drawable.ConstantState {
    ColorStateList defaultTintList = null;
    ColorStateList tintList;
    PorterDuff.Mode filterMode;
    /**
     * The default tint mode comes from hi.a.
     */
    PorterDuff.Mode tintMode = hi.a;

    Paint paint;
    boolean dirty;

    hn state;
    Bitmap bitmap;
    int density;

    int changingConfigs;
    boolean mutable;

    boolean mutated;

    public CachedDrawableState() {
        state = new hn();
    }

    /**
     * Copies the changing configurations, a new hn built from the source's state, the default tint
     * list, the tint mode and the mutated flag. The source's two Paint objects are copied as well,
     * so edits to them do not reach the source. Tint list, filter mode, paint, bitmap, density and
     * dirty keep their field defaults.
     */
    public CachedDrawableState(final CachedDrawableState cachedDrawableState) {
        if (cachedDrawableState != null) {
            changingConfigs = cachedDrawableState.changingConfigs;
            state = new hn(cachedDrawableState.state);
            if (cachedDrawableState.state.b != null) {
                state.b = new Paint(cachedDrawableState.state.b);
            }
            if (cachedDrawableState.state.a != null) {
                state.a = new Paint(cachedDrawableState.state.a);
            }
            defaultTintList = cachedDrawableState.defaultTintList;
            tintMode = cachedDrawableState.tintMode;
            mutated = cachedDrawableState.mutated;
        }
    }

    /**
     * The bitmap must already be assigned. It is cleared to transparent and then drawn on by
     * state.a with the given size.
     */
    public final void redraw(int newWidth, int newHeight) {
        bitmap.eraseColor(Color.TRANSPARENT);
        final Canvas canvas = new Canvas(bitmap);
        state.a(canvas, newWidth, newHeight);
    }

    @Override
    public final Drawable newDrawable() {
        return new hi(this);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new hi(this);
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigs;
    }
}
