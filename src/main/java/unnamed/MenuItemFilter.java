/*
 * Decides whether a navigation menu item is accepted.
 */
package unnamed;

import elleria.library.model.init.NavigationCommon.MenuItem;

public interface MenuItemFilter {
    boolean accepts(MenuItem menuItem);
}
