/*
 * Loader that builds, in the background, the drawer list for one navigation section. On a load
 * while DrawerBadgeManager.badgeVisible is false, it reads a remote-config JSON of badged items
 * and keeps sections that have both a route and a menu item in section 1. It then drops keys
 * already stored as viewed and publishes the rest into DrawerBadgeManager.pendingBadges. The
 * returned list puts each menu group directly before its visible items.
 */
package unnamed

import com.google.gson.JsonParser
import android.content.Context
import elleria.App
import elleria.library.model.gson.DrawerBadgedItems
import elleria.library.model.init.NavigationCommon.MenuItem

class DrawerItemsLoader(
    context: Context,
    private val sectionIndex: Int
) : AbstractLoader<ArrayList<Any>>(context) {

    override fun loadInBackground(): ArrayList<Any>? {
        return buildDrawerItems()
    }

    private fun buildDrawerItems(): ArrayList<Any> {
        val context = getContext()

        // Badges are computed once: badgeVisible is set afterwards even if parsing threw, so later
        // loads skip this block.
        if (!DrawerBadgeManager.badgeVisible) {
            var badgedItems: MutableMap<String, String> = HashMap()
            val rawDrawerBadged = RemoteConfigHelper.getStringValue("drawer_badged_items")

            try {
                val app = context as App
                val badgedItemsJson = JsonParser().parse(rawDrawerBadged)
                val gson = app.routeRegistry
                val listTypeBR = DrawerBadgedItemsTypeToken().type
                val menu = AppTheme.getNavigationSection(1)

                val badgesList: MutableList<DrawerBadgedItems>? =
                        App.getComponent().jsonConverter.fromJson(badgedItemsJson, listTypeBR)

                badgesList?.forEach {
                    val sections = it.SectionsIds

                    sections.forEach { sectionId ->
                        if (gson.hasRoute(sectionId) && menu?.findMenuItem(context, sectionId) != null) {
                            // Badge keys take the form Identifier_sectionId, e.g. identifier "new"
                            // and section "42" give "new_42". This is the form checked against the
                            // viewed list below.
                            badgedItems[sectionId] = "${it.Identifier}_$sectionId"
                        }
                    }
                }

                val viewed = PreferenceHelper.getString(context, "drawer_viewed_items")

                viewed?.let { viewedItems ->
                    val list = viewedItems.split(",")
                    // The viewed preference is a comma-separated list of keys; any badge whose key
                    // appears in it is removed.
                    val newMap = badgedItems.filterValues {
                        !list.contains(it)
                    }
                    badgedItems = newMap.toMutableMap()
                }
                DrawerBadgeManager.pendingBadges.clear()
                DrawerBadgeManager.pendingBadges.putAll(badgedItems)
                badgedItems.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // sendBadgeChange runs in finally, so it is called whether or not parsing
                // succeeded.
                DrawerBadgeManager.sendBadgeChange(context)
            }

            DrawerBadgeManager.badgeVisible = true
        }

        val elements: ArrayList<Any> = arrayListOf()
        val items: MutableList<MenuItem> = arrayListOf()

        val section = AppTheme.getNavigationSection(sectionIndex)

        section?.Menu?.forEach {
            // items is reused for each group. A group is added only when at least one of its items
            // is visible, and its items follow it, e.g. [group A, a1, a2, group B, b1].
            items.clear()

            it.Items.forEach {
                if (it.isVisible(getContext())) {
                    items.add(it)
                }
            }

            if (items.isNotEmpty()) {
                elements.add(it)
                elements.addAll(items)
            }
        }

        return elements
    }
}
