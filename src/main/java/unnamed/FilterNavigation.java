/*
 * Final subclass of NavigationCommon.FilterCommon that declares no members of its own.
 */
package unnamed;

import elleria.library.model.init.NavigationCommon;


public final class FilterNavigation extends NavigationCommon.FilterCommon {

}
