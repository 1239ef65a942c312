/*
 * Turns a navigation section id into what it should open. openSection asks the application's
 * RouteRegistry for a handler, which may produce a BaseDialogFragment (shown), an Intent (started)
 * or a Fragment (returned for the caller to place). Only the Fragment case returns non-null. When
 * no handler produces a result, the ids alertview and link are handled built in, and any other id
 * shows an error snackbar. getContentFragment and getMenuFragment find the activity's fragments by
 * tag.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import elleria.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import elleria.library.model.init.NavigationCommon.FilterCommon.FailAction;
import elleria.library.model.init.NavigationCommon.MenuItem;
import elleria.library.model.init.NavigationCommon.NavigationSection;

public class NavigationActivity extends BaseActivity {
    public final Fragment openSection(String sectionId, String link, FailAction failAction, DialogInterface.OnClickListener listener) {
        // The loop runs at most twice. The only continue swaps in the fail action's button id and
        // clears failAction and link, so a second pass cannot reach that continue again.
        while (true) {
            RouteRegistry routeRegistry = ((BaseApplication) getApplicationContext()).getRouteRegistry();
            DeepLinkHandler sectionRoute = routeRegistry.getRoute(sectionId);
            // The handler returns an Object rather than a Fragment because it may also return an
            // Intent or a dialog.
            Object createFragment = sectionRoute != null ? sectionRoute.createFragment(this, sectionId) : null;
            if (createFragment != null) {
                NavigationSection navigationSection = AppTheme.getNavigationSection(1);
                if (navigationSection != null) {
                    MenuItem findMenuItem = navigationSection.findMenuItem(getApplicationContext(), sectionId);
                    // Items without a parent section keep the fragment from their own route.
                    if (!(findMenuItem == null || findMenuItem.parentSectionId == null)) {
                        // The current intent's extras are forwarded to the parent fragment under
                        // extra_more_extras.
                        Bundle extras = getIntent().getExtras();
                        DeepLinkHandler route = routeRegistry.getRoute(findMenuItem.parentSectionId);
                        if (route != null) {
                            // An item nested in a parent section opens the parent with this item selected
                            createFragment = route.createFragment(this, findMenuItem.parentSectionId);
                            // If the parent's handler returns null, createFragment becomes null
                            // and the method returns null below without sending a tag.
                            if (createFragment != null) {
                                if (createFragment instanceof Intent) {
                                    ((Intent) createFragment).putExtra("extra_selected_section_id", sectionId);
                                } else {
                                    // Existing arguments are kept and extended, so values the
                                    // handler set are preserved.
                                    Bundle arguments = ((Fragment) createFragment).getArguments();
                                    if (arguments == null) {
                                        arguments = new Bundle();
                                    }
                                    if (extras != null) {
                                        arguments.putBundle("extra_more_extras", extras);
                                    }
                                    arguments.putString("extra_selected_section_id", sectionId);
                                    ((Fragment) createFragment).setArguments(arguments);
                                }
                            }
                        }
                    }
                }
                // The visit tag is sent only for a dialog, an Intent or a Fragment; any other
                // result returns null silently.
                if (createFragment instanceof BaseDialogFragment) {
                    CrmTagHelper.sendTag("visited_section_menu", sectionId);
                    showDialogSafely((BaseDialogFragment) createFragment);
                    return null;
                } else if (createFragment instanceof Intent) {
                    CrmTagHelper.sendTag("visited_section_menu", sectionId);
                    startActivity((Intent) createFragment);
                    return null;
                } else if (!(createFragment instanceof Fragment)) {
                    return null;
                } else {
                    CrmTagHelper.sendTag("visited_section_menu", sectionId);
                    return (Fragment) createFragment;
                }
            }
            int builtInAction = -1;
            // Ids are matched by hash code first, then equals confirms the match, since different
            // strings can share a hash.
            switch (sectionId.hashCode()) {
                case -1461406207:
                    if (sectionId.equals("alertview")) {
                        builtInAction = 0;
                    }
                    break;
                case 3321850:
                    if (sectionId.equals("link")) {
                        builtInAction = 1;
                    }
                    break;
            }
            switch (builtInAction) {
                case 0:
                    // Without both a fail action and a listener there is nothing to offer, so
                    // nothing happens.
                    if (failAction != null && listener != null) {
                        if (!TextUtils.isEmpty(failAction.Label)) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder.setMessage(failAction.Label);
                            // The positive button uses the action's label, or a framework string
                            // resource when that label is empty, and calls the given listener.
                            alertDialogBuilder.setPositiveButton(TextUtils.isEmpty(failAction.Button.Label) ? getString(17039370) : failAction.Button.Label, listener);
                            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissListener(this));
                            alertDialogBuilder.create().show();
                            return null;
                        }
                        // Without a message, open the fail action's button target directly
                        sectionId = failAction.Button.Id;
                        link = null;
                        // Because failAction is cleared, a second alertview pass returns null at
                        // once instead of looping.
                        failAction = null;
                        continue;
                    }
                    return null;
                case 1:
                    // A link needs a non-empty URL; otherwise it is ignored silently.
                    if (TextUtils.isEmpty(link)) {
                        return null;
                    }
                    Intent viewUriIntent = ActivityIntents.viewUriIntent(this, Uri.parse(link));
                    // When no intent comes back for the URI, an error snackbar is shown instead.
                    if (viewUriIntent != null) {
                        startActivity(viewUriIntent);
                        return null;
                    }
                    Snackbar.make(getWindow().getDecorView(), R.string.error_open_action_link, Snackbar.LENGTH_SHORT).show();
                    return null;
                default:
                    // Any other id with no route reports that the action could not be opened.
                    Snackbar.make(getWindow().getDecorView(), R.string.error_open_action_link, Snackbar.LENGTH_SHORT).show();
                    return null;
            }
        }
    }

    public final Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentByTag("content");
    }

    public final MainMenuFragment getMenuFragment() {
        // Returns null when no fragment carries the tag "menu".
        return (MainMenuFragment) getSupportFragmentManager().findFragmentByTag("menu");
    }
}
