/*
 * Caches the label view of a spinner row between binds.
 */
package unnamed;

import android.widget.TextView;

final class SpinnerViewHolder {

    TextView label;

    SpinnerViewHolder() {
    }
}
