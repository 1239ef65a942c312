/*
 * Lets a DrawableOwner be recreated from shared state. Each newDrawable variant asks the wrapped
 * state for a fresh inner drawable, stores it in a new DrawableOwner and points the inner
 * drawable's callback at the owner's callback before returning the owner. Theme and configuration
 * queries go straight to the wrapped state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class WrappedConstantState extends Drawable.ConstantState {
    private final Drawable.ConstantState wrapped;

    public WrappedConstantState(Drawable.ConstantState state) {
        this.wrapped = state;
    }

    @Override
    public final Drawable newDrawable() {
        DrawableOwner owner = new DrawableOwner();
        Drawable drawable = this.wrapped.newDrawable();
        owner.wrappedDrawable = drawable;
        // Without this, invalidation and scheduling requests from the inner drawable would not
        // reach the owner's callback.
        drawable.setCallback(owner.callback);
        return owner;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        DrawableOwner owner = new DrawableOwner();
        Drawable drawable = this.wrapped.newDrawable(resources);
        owner.wrappedDrawable = drawable;
        drawable.setCallback(owner.callback);
        return owner;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        DrawableOwner owner = new DrawableOwner();
        Drawable drawable = this.wrapped.newDrawable(resources, theme);
        owner.wrappedDrawable = drawable;
        drawable.setCallback(owner.callback);
        return owner;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.wrapped.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }
}
