/*
 * Fragment showing a bottom navigation bar for the sub-items of one section, with the chosen
 * item's fragment swapped into flContent. onCreate collects the visible items of the menu entry
 * named by the section id argument. onViewCreated adds one tab per item, using its position as the
 * tab id, and picks the initial tab. NavigationSelectListener then passes that id to selectTab.
 * This works because menuItems keeps insertion order, so positions and keys stay aligned.
 */
package unnamed

import elleria.R

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import elleria.App
import elleria.library.model.init.NavigationCommon.MenuItem
import unnamed.ActivityIntents.mainActivityIntent
import unnamed.AnalyticsTracker.sendEvent

class NavigationFragment : VisibilityAwareFragment() {

    /**
     * Keyed by item id. mutableMapOf keeps insertion order, so each key's position matches the tab
     * id given to it in onViewCreated.
     */
    private val menuItems: MutableMap<String, MenuItem> = mutableMapOf()

    private var selectedSectionId: String? = null
    private var extraArguments: Bundle? = null

    val sectionId: String
        get() {
            return arguments?.getString("extra_section_id") ?: ""
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        val sectionId = arguments?.getString("extra_section_id")

        arguments?.let {
            selectedSectionId = it.getString("extra_selected_section_id")
            extraArguments = it.getBundle("extra_more_extras")
        }

        AppTheme.getNavigationSection(1)?.findMenuItem(appContext, sectionId)?.Items?.forEach { item ->
            if (item.isVisible(appContext)) {
                menuItems[item.Id] = item
            }
        }
        // With no visible items there is nothing to show, so the host activity is finished and the
        // main activity is started in its place.
        if (menuItems.isEmpty()) {
            requireActivity().finish()
            startActivity(mainActivityIntent(requireActivity()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_closing_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navigationView = view.findViewById<BottomNavigationView>(R.id.navigation)!!
        var index = 0
        for ((sectionId, menuItem) in menuItems) {
            val menu = navigationView.menu
            menu.add(0, index, 0, menuItem.Label)
                .setIcon(menuItem.getResourceImage(view.context, sectionId))
            index++
        }

        // Only on first creation. After a restore, the child fragment manager brings back the
        // fragment that was shown, so no tab is selected again here.
        if (savedInstanceState == null && menuItems.isNotEmpty()) {
            index = selectedSectionId?.let {
                val foundIndex = menuItems.keys.indexOf(it)
                // A missing id gives -1 and falls back to tab 0. For example, keys [a, b, c] with
                // selected id "c" give tab 2.
                if (foundIndex > 0) {
                    foundIndex
                } else {
                    0
                }
            } ?: 0

            navigationView.selectedItemId = index
            selectTab(index)
        }

        navigationView.setOnNavigationItemReselectedListener(NoOpReselectListener)

        navigationView.setOnNavigationItemSelectedListener(NavigationSelectListener(this))
    }

    fun selectTab(tabIndex: Int): Boolean {
        // tabIndex must be a valid position in menuItems, since elementAt throws for any other
        // value.
        val sectionId = menuItems.keys.elementAt(tabIndex)
        val menuItem = menuItems[sectionId]
        val route = (appContext as App).routeRegistry.getRoute(sectionId)
        val fragment = route?.createFragment(requireActivity() as BaseAppCompatActivity, sectionId) as? Fragment

        fragment?.let {
            // The extra arguments are merged only into the first fragment created and then
            // cleared, so later tab switches do not receive them.
            extraArguments?.let {
                val args = fragment.arguments

                if (args == null) {
                    fragment.arguments = Bundle()
                }

                fragment.arguments?.putAll(it)

                extraArguments = null
            }

            childFragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit()

            menuItem?.Analytics?.Event?.let {
                sendEvent(appContext, it.toString())
            }
            DrawerBadgeManager.markSectionViewed(appContext, sectionId)

            // True lets the bar show the tab as selected. False, returned when the section has no
            // route or fragment, leaves the selection unchanged.
            return true
        }
        return false
    }

    override fun onDestroy() {
        menuItems.clear()
        super.onDestroy()
    }

    companion object {
        val factory = NavigationFragmentFactory()
    }
}
