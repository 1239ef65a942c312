package elleria.library.model.init;

import android.support.annotation.Keep;

/**
 * Root navigation model holding the main and account sections and the theme used as fallback.
 */
@Keep
public abstract class NavigationCommon {

    public NavigationCommon$NavigationSection Main;

    public NavigationCommon$NavigationSection Account;

    public NavigationCommon$Theme DefaultTheme;


}
