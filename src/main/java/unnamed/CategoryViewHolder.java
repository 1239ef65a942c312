/*
 * Holds a category row's title view so a recycled row skips repeated findViewById lookups.
 */
package unnamed;

import android.widget.TextView;

final class CategoryViewHolder {
    TextView title;

    CategoryViewHolder() {
    }
}
