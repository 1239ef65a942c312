package unnamed;


/**
 * Filter entry of navigation, using only the common filter fields.
 */
public final class FilterNavigation extends NavigationCommon.FilterCommon {

}
