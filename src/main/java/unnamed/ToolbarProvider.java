/*
 * Supplies a CustomTabsSession through getToolbar.
 */
package unnamed;

import android.support.customtabs.CustomTabsSession;

public interface ToolbarProvider {
    CustomTabsSession getToolbar();
}
