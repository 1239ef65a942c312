/*
 * Passes a tapped tab's id, which equals its position, to NavigationFragment.selectTab and returns
 * its result.
 */
package unnamed

import android.support.design.widget.BottomNavigationView
import android.view.MenuItem

internal class NavigationSelectListener(private val fragment: NavigationFragment) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(it: MenuItem): Boolean {
        return fragment.selectTab(it.itemId)
    }
}
