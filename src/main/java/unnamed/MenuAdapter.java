/*
 * Binds the drawer's mixed list of MenuGroup headers and MenuItem rows to two row layouts. Group
 * headers get only a label and are disabled, while every other entry is cast to MenuItem and gets
 * label colors, a badge marker and an icon. Icons come from a bundled resource when the item
 * resolves one. Otherwise they come from a downloaded image finished by MenuImageCallback, or from
 * a tinted default. setTintColors, called by the menu fragment's theme update, overrides each
 * item's theme colors for all rows until it is reset with nulls.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import elleria.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elleria.library.model.init.NavigationCommon.MenuGroup;
import elleria.library.model.init.NavigationCommon.MenuItem;
import elleria.library.model.init.NavigationCommon.Theme;

public final class MenuAdapter extends ListItemAdapter<Object> {
    /**
     * Holds the drawer icon pixel size formatted as width x height; for example, 48 px gives
     * "48x48", which replaces {format} in image URLs.
     */
    private final String imageSize;
    /**
     * Override for icon colors, package-visible because MenuImageCallback reads it when tinting
     * downloaded bitmaps; null means each item's own theme colors apply.
     */
    ColorStateList iconTint;
    private ColorStateList textTint;
    private Drawable placeholderDrawable;
    /**
     * Square decode size passed to every icon download, matching the drawer icon size.
     */
    private final ImageOptions imageOptions;

    public MenuAdapter(Activity context) {
        super(context);
        int imageSizePx = context.getResources()
                .getDimensionPixelSize(R.dimen.drawer_icon_default_size);
        this.imageSize = imageSizePx + "x" + imageSizePx;
        this.placeholderDrawable = ContextCompat.getDrawable(context, 2131231010);
        this.imageOptions = new ImageOptions();
        this.imageOptions.height = imageSizePx;
        this.imageOptions.width = imageSizePx;
    }

    /**
     * Compares by reference, so passing newly built but equal ColorStateLists still counts as a
     * change and redraws; passing the same instances, or null twice, does not.
     */
    public final void setTintColors(ColorStateList textTint, ColorStateList iconTint) {
        boolean dataChanged = false;

        if (textTint != this.textTint) {
            this.textTint = textTint;
            dataChanged = true;
        }

        if (iconTint != this.iconTint) {
            this.iconTint = iconTint;
            dataChanged = true;
        }

        if (dataChanged)
            notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        final int type = getItemViewType(position);

        // Group rows inflate a layout without an icon, so holder.icon stays null for them;
        // ListView only hands back a convertView of the same view type, so the cached holder
        // matches.
        if (convertView == null) {
            holder = new MenuViewHolder(this);

            if (type != 0) {
                convertView = inflater.inflate(R.layout.item_menu, parent, false);
                holder.label = (TextView) convertView.findViewById(2131362353);
                holder.icon = (ImageView) convertView.findViewById(2131362091);
            } else {
                convertView = inflater.inflate(R.layout.item_menu_group, parent, false);
                holder.label = (TextView) convertView.findViewById(2131362353);
            }

            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        // Anything that is not a MenuGroup is treated as a MenuItem, so the items list must hold
        // only those two types or the cast fails.
        if (type == 1) {
            final MenuItem menuItem = (MenuItem) getItem(position);

            holder.label.setText(HtmlUtils.fromHtmlCompat(menuItem.Label));

            final ColorStateList textColor;
            if (textTint != null) {
                textColor = textTint;
            } else {
                textColor = AppTheme.buildColorStateList(
                        menuItem.ThemeItem.LabelColor,
                        menuItem.ThemeItem.LabelColorSelected,
                        menuItem.ThemeItem.LabelColorDisabled);
            }
            holder.label.setTextColor(textColor);

            // Show the badge drawable when the item or one of its children has a badge
            final boolean showDrawable = hasBadge(menuItem);
            // Draws the badge marker at the label's right end using the drawable loaded in the
            // constructor, and clears it with null when there is no badge so a recycled row does
            // not keep it.
            holder.label.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    showDrawable ? placeholderDrawable : null,
                    null
            );

            final Context context = convertView.getContext();
            final int iconRes = menuItem.getResourceImage(context, menuItem.Id);

            // A positive value means the item maps to a bundled drawable; zero or less falls back
            // to the item's Image URL or to a theme-tinted default.
            if (iconRes > 0) {
                // Use image, as an hardcoded resource
                if (menuItem.ThemeItem.TintedImage) {
                    final Drawable drawable = SnackbarHelper.getTintedDrawable(
                            context,
                            iconRes,
                            iconTint != null
                                    ? iconTint
                                    : AppTheme.buildColorStateList(
                                    menuItem.ThemeItem.ImageColor,
                                    menuItem.ThemeItem.ImageColorSelected,
                                    menuItem.ThemeItem.ImageColorDisabled
                            )
                    );
                    holder.icon.setImageDrawable(drawable);
                } else {
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
                }
            } else {
                // Use image, as an image download
                holder.icon.setImageResource(R.drawable.no);

                // The default drawable set just above shows while the download runs, so a recycled
                // row never keeps the previous item's icon.
                if (!TextUtils.isEmpty(menuItem.Image)) {
                    // For example, with 48 px icons a template ending in "icon_{format}.png"
                    // becomes "icon_48x48.png".
                    final String image = menuItem.Image
                            .replace("{format}", imageSize);
                    final MenuImageCallback callback =
                            new MenuImageCallback(this, menuItem, context, holder);
                    ImageViewExtensionsKt.loadImageInternal(holder.icon, image, callback, imageOptions);
                } else {
                    holder.icon.setImageDrawable(createThemeDrawable(context, menuItem.ThemeItem));
                }
            }
        } else {
            final MenuGroup menuGroup = (MenuGroup) getItem(position);
            holder.label.setText(menuGroup.Label);

            // Without an override, a group label keeps whatever text color the row already has.
            if (textTint != null) {
                holder.label.setTextColor(textTint);
            }
        }

        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only MenuItem rows are enabled, so onListItemClick in the menu fragment never fires for
        // group headers.
        return getItemViewType(position) == 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = getItem(position);
        // Returns type 0 for group headers and 1 for everything else; the value must stay within
        // the two types declared by getViewTypeCount.
        return item instanceof MenuGroup ? 0 : 1;
    }

    /**
     * Shared with MenuImageCallback, which uses it when an icon download fails.
     */
    final Drawable createThemeDrawable(Context context, Theme themeItem) {
        return SnackbarHelper.getTintedDrawable(
                context,
                R.drawable.no,
                iconTint != null
                        ? iconTint
                        : AppTheme.buildColorStateList(
                        themeItem.ImageColor,
                        themeItem.ImageColorSelected,
                        themeItem.ImageColorDisabled
                )
        );
    }

    /**
     * Checks the children of the item, ignoring the "dynamic" ones, for a badge.
     * Without such children, checks the item itself.
     */
    private static boolean hasBadge(MenuItem menuItem) {
        // Null children count as none. For example, children [dynamic, news] check only news,
        // while children [dynamic] alone leave the static list empty, so the item's own id is
        // checked against the pending badges.
        final List<MenuItem> children = menuItem.Items != null
                ? menuItem.Items
                : Collections.<MenuItem>emptyList();
        final List<MenuItem> staticChildren = new ArrayList<>();
        for (MenuItem child : children) {
            if (!"dynamic".equals(child.Id)) {
                staticChildren.add(child);
            }
        }
        if (!staticChildren.isEmpty()) {
            for (MenuItem child : staticChildren) {
                if (DrawerBadgeManager.pendingBadges.containsKey(child.Id)) {
                    return true;
                }
            }
            return false;
        }
        return DrawerBadgeManager.pendingBadges.containsKey(menuItem.Id);
    }
}
