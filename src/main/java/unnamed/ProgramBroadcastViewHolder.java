/*
 * Caches a row's child views so the broadcasts adapter looks them up once per inflated row;
 * progressView may be null, and the adapter checks it before use.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ProgramBroadcastViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;
    ProgressBar progressView;
}
