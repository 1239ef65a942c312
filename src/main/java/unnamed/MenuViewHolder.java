/*
 * Caches a menu row's label and icon views; icon stays null for group rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
    final MenuAdapter adapter;

    public TextView label;
    public ImageView icon;

    MenuViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
