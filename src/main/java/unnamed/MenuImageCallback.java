/*
 * Completes an asynchronous menu icon download started by MenuAdapter.getView, using the adapter,
 * item, context and row holder captured when the request was made.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import elleria.library.model.init.NavigationCommon.MenuItem;

final class MenuImageCallback extends ImageLoadCallback {
    final MenuAdapter adapter;
    final MenuItem item;
    final Context context;
    final MenuViewHolder holder;

    MenuImageCallback(
            MenuAdapter adapter,
            MenuItem item,
            Context context,
            MenuViewHolder holder) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
        // Acts only for items whose theme asks for tinted images, and reads adapter.iconTint at
        // load time rather than at request time; otherwise this method changes nothing.
        if (imageView != null && bitmap != null && item.ThemeItem.TintedImage) {
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable = SnackbarHelper.tintDrawable(
                    drawable,
                    adapter.iconTint != null
                            ? adapter.iconTint
                            : AppTheme.buildColorStateList(
                            item.ThemeItem.ImageColor,
                            item.ThemeItem.ImageColorSelected,
                            item.ThemeItem.ImageColorDisabled
                    )
            );
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onBitmapFailed() {
        // On failure, puts the theme-tinted default icon into the icon view of the holder captured
        // when the download started.
        holder.icon.setImageDrawable(this.adapter.createThemeDrawable(context, this.item.ThemeItem));
    }
}
