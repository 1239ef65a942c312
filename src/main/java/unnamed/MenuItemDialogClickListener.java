/*
 * Handles a click in the dialog raised for a menu item with a fail action. It builds the fragment
 * for the button's Id with the item's link and, unless that is null or the activity is finishing,
 * shows it at once and selects its menu entry by simple class name. Clearing pendingDrawerAction
 * keeps a queued swap from replacing what was just shown; the dialog is dismissed on every path.
 */
package unnamed;

import elleria.library.model.init.NavigationCommon;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;


final class MenuItemDialogClickListener
  implements DialogInterface.OnClickListener
{
  final HomeActivity activity;
  
  final NavigationCommon.FilterCommon.FailAction failAction;
  
  final NavigationCommon.MenuItem menuItem;
  
  MenuItemDialogClickListener(HomeActivity activity, NavigationCommon.FilterCommon.FailAction failAction, NavigationCommon.MenuItem menuItem)
  {
    this.activity = activity;
    this.failAction = failAction;
    this.menuItem = menuItem;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Fragment fragment = activity.createFragment(failAction.Button.Id, menuItem.Link, null, this);
    if ((fragment != null) && (!activity.isFinishing()))
    {
      activity.showFragment(fragment, false, true);
      activity.pendingDrawerAction = null;
      MainMenuFragment menuFragment = activity.getMenuFragment();
      if (menuFragment != null) {
        menuFragment.resolveMenuId(fragment.getClass().getSimpleName());
      }
    }
    dialog.dismiss();
  }
}
