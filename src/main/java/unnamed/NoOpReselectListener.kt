/*
 * Handles taps on the already selected tab with no action, so selectTab is not called again for
 * it.
 */
package unnamed

import android.support.design.widget.BottomNavigationView
import android.view.MenuItem

internal object NoOpReselectListener : BottomNavigationView.OnNavigationItemReselectedListener {
    override fun onNavigationItemReselected(it: MenuItem) {
        // NoOp
    }
}
