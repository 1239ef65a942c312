/*
 * Extends the activity's drawer toggle with extra work in two callbacks. onDrawerOpened hides the keyboard,
 * dismisses a CampaignReceiver popup and sends an analytics screen before the superclass runs;
 * onDrawerClosed lets the superclass run first, then posts any queued pendingDrawerAction on the
 * activity's shared handler.
 */
package unnamed;

import elleria.R;
import android.support.v7.app.ActionBarDrawerToggle;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggle
  extends ActionBarDrawerToggle
{
  final HomeActivity drawerActivity;
  
  DrawerToggle(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout)
  {
    super(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close);
    drawerActivity = homeActivity;
  }
  
  @Override
  public final void onDrawerOpened(View drawerView)
  {
    KeyboardUtils.hideKeyboard(drawerActivity);
    Fragment contentFragment = drawerActivity.getContentFragment();
    if ((contentFragment instanceof CampaignReceiver)) {
      ((CampaignReceiver)contentFragment).closeDrawer();
    }
    AnalyticsTracker.sendScreen(drawerActivity, 2131886590);
    super.onDrawerOpened(drawerView);
  }
  
  @Override
  public final void onDrawerClosed(View drawerView)
  {
    super.onDrawerClosed(drawerView);
    // The action is posted rather than run inline, and it is not cleared here.
    if (drawerActivity.pendingDrawerAction != null) {
      drawerActivity.handler.post(drawerActivity.pendingDrawerAction);
    }
  }
}
