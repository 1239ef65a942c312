/*
 * Final subclass of NavigationCommon that declares no members of its own.
 */
package unnamed;

import elleria.library.model.init.NavigationCommon;

public final class MainNavigation extends NavigationCommon {

}
