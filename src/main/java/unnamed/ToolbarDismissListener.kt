/*
 * Click listener for the detail dialog's toolbar navigation icon; any click dismisses the
 * fragment.
 */
package unnamed

import android.support.v7.widget.Toolbar
import android.view.View

internal class ToolbarDismissListener(private val fragment: ChannelDetailFragment,
        private val toolbar: Toolbar) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
