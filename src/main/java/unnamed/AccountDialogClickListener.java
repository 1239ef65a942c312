/*
 * Handles a tap in a dialog shown from the account activity. It asks the activity to build the
 * section named by the fail action's button id and the menu item's link. It then shows that
 * fragment and points the menu selection at it.
 */
package unnamed;

import elleria.library.model.init.NavigationCommon;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import elleria.ui.account.activity.ActivityAccount;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityAccount account;
    final NavigationCommon.FilterCommon.FailAction action;
    final NavigationCommon.MenuItem menuItem;

    public AccountDialogClickListener(ActivityAccount account, NavigationCommon.FilterCommon.FailAction action, NavigationCommon.MenuItem menuItem) {
        this.account = account;
        this.action = action;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment openSection = this.account.openSection(this.action.Button.Id, this.menuItem.Link, null, this);
        if (openSection != null) {
            this.account.showFragment(openSection, false, true);
            MainMenuFragment menuFragment = this.account.getMenuFragment();
            if (menuFragment != null) {
                menuFragment.resolveMenuId(openSection.getClass().getSimpleName());
            }
        }
        // The dialog is dismissed in every case, including when no section fragment comes back.
        dialog.dismiss();
    }
}
