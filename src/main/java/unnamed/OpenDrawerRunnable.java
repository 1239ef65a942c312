/*
 * Posted 2700 ms after the drawer tutorial appears; calls b(8388611) unless the layout has been
 * nulled or d(8388611) already holds.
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
    if ((activity.drawerLayout != null) && (!activity.drawerLayout.d(8388611))) {
      activity.drawerLayout.b(8388611);
    }
  }
}
