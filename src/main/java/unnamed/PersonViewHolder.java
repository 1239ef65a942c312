/*
 * Caches a person row's three views, found once when the row is inflated.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class PersonViewHolder {
    TextView nameView;
    TextView initialsView;
    ImageView photoView;
}
