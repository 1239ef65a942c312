/*
 * Holds a row's views in its tag so recycled rows skip findViewById; header rows leave icon null.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView title;
	AppCompatImageView icon;
}
