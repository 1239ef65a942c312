/*
 * Receives the drawer badge broadcast and sets the activity's arrow badge to the current
 * DrawerBadgeManager.pendingBadges size, ignoring other actions and doing nothing once onDestroy
 * has nulled drawerArrow.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DrawerBadgeReceiver
  extends BroadcastReceiver
{
  final HomeActivity activity;
  
  DrawerBadgeReceiver(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ((activity.drawerArrow != null) && ("action-drawer-badge-change".equals(intent.getAction()))) {
      activity.drawerArrow.setNumber(DrawerBadgeManager.pendingBadges.size());
    }
  }
}
