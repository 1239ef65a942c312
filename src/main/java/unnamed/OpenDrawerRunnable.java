/*
 * Posted 2700 ms after the drawer tutorial appears; opens the drawer unless the layout has been
 * nulled or the drawer is already open.
 */
package unnamed;

final class OpenDrawerRunnable
  implements Runnable
{
  final HomeActivity activity;
  
  OpenDrawerRunnable(HomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    if ((activity.drawerLayout != null) && (!activity.drawerLayout.isDrawerOpen(8388611))) {
      activity.drawerLayout.openDrawer(8388611);
    }
  }
}
