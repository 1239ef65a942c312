/*
 * Extends the activity's ael toggle with extra work in two callbacks. a(View) hides the keyboard,
 * dismisses a CampaignReceiver popup and sends an analytics screen before the superclass runs;
 * b(View) lets the superclass run first, then posts any queued pendingDrawerAction on the
 * activity's shared handler.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggle
  extends ael
{
  final HomeActivity drawerActivity;
  
  DrawerToggle(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout)
  {
    super(activity, drawerLayout);
    drawerActivity = homeActivity;
  }
  
  @Override
  public final void a(View drawerView)
  {
    KeyboardUtils.hideKeyboard(drawerActivity);
    Fragment contentFragment = drawerActivity.getContentFragment();
    if ((contentFragment instanceof CampaignReceiver)) {
      ((CampaignReceiver)contentFragment).dismissPopup();
    }
    AnalyticsTracker.sendScreen(drawerActivity, 2131886590);
    super.a(drawerView);
  }
  
  @Override
  public final void b(View drawerView)
  {
    super.b(drawerView);
    // The action is posted rather than run inline, and it is not cleared here.
    if (drawerActivity.pendingDrawerAction != null) {
      drawerActivity.handler.post(drawerActivity.pendingDrawerAction);
    }
  }
}
