/*
 * Abstract navigation activity that owns a side drawer, its toggle and badged arrow icon, and the
 * content and menu fragment slots. onCreate builds the toolbar, drawer and toggle, registers a
 * back-stack listener, and on a fresh start fills the content slot from the intent or with a
 * CampaignReceiver. Menu selections do not swap fragments at once: they queue a Runnable in
 * pendingDrawerAction, which DrawerToggle posts on the shared handler from its onDrawerClosed callback. onStart
 * and onStop pair the pageManager binding and the badgeReceiver registration.
 */
package unnamed;

import android.support.customtabs.CustomTabsSession;

import android.support.v4.content.ContextCompat;
import elleria.library.model.init.NavigationCommon;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import elleria.App;
import elleria.ui.other.view.BadgedDrawerArrowDrawable;
import elleria.ui.settings.ActivitySettings;

public abstract class HomeActivity
  extends NavigationActivity
  implements ToolbarProvider, MenuItemFilter
{
  /**
   * Shared with DrawerToggle, which posts pendingDrawerAction on it; onStop removes that Runnable
   * from this handler.
   */
  final Handler handler = new Handler();
  
  /**
   * Created in onCreate, bound in onStart, unbound in onStop and nulled in onDestroy, which is why
   * onStart, onStop and getToolbar check it for null.
   */
  protected CustomTabsHelper pageManager;
  
  ActionBarDrawerToggle drawerToggle;
  
  DrawerLayout drawerLayout;
  
  ValueAnimator arrowAnimator;
  
  BadgedDrawerArrowDrawable drawerArrow;
  
  /**
   * Set by onMenuItemSelected only while null, so at most one fragment swap waits at a time;
   * cleared in onStop, onDestroy and by MenuItemDialogClickListener.
   */
  Runnable pendingDrawerAction;
  
  public BroadcastReceiver badgeReceiver = new DrawerBadgeReceiver(this);
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setWindowBackgroundResource(2131230824);
    pageManager = new CustomTabsHelper();
    setContentView(2131558403);
    setSupportActionBar((Toolbar)findViewById(2131362375));
    int badgeColor = ContextCompat.getColor(this, 2131099685);
    // Unit 2 of TypedValue.applyDimension is scaled pixels, so this is 10sp in pixels, truncated;
    // a scaled density of 2.5 gives 25.
    int textSize = (int)TypedValue.applyDimension(2, 10.0F, getResources().getDisplayMetrics());
    drawerArrow = new BadgedDrawerArrowDrawable(this, badgeColor, -1, textSize);
    drawerLayout = ((DrawerLayout)findViewById(2131361813));
    drawerToggle = new DrawerToggle(this, this, drawerLayout);
    drawerToggle.setDrawerArrowDrawable(drawerArrow);
    drawerToggle.syncState();
    drawerLayout.addDrawerListener(drawerToggle);
    // The indicator starts enabled only when the back stack is empty; BackStackListener,
    // registered below, repeats that check on later changes.
    setDrawerIndicatorEnabled(getSupportFragmentManager().getBackStackEntryCount() == 0);
    drawerToggle.syncState();
    getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
    // A launch is not counted again when the activity is restored shortly after being saved
    if ((!isChangingConfigurations()) && (savedInstanceState == null || System.currentTimeMillis() - savedInstanceState.getLong("last_saved_instance", 0L) > 180000L)) {
      // Example: a restore 200000 ms after the save counts as a launch, one after 60000 ms does
      // not; a bundle without the key reads 0 and always counts.
      recordLaunch();
    }
    if (savedInstanceState == null) {
      showSectionFromIntent(getIntent());
    }
  }
  
  @Override
  public void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
    drawerToggle.syncState();
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    ActionBarDrawerToggle toggle = drawerToggle;
    toggle.onConfigurationChanged(newConfig);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    boolean showTutorial;
    // The preference defaults to false, so the tutorial shows until true is stored; the delayed
    // open uses its own Handler, so onStop does not cancel it, and OpenDrawerRunnable checks for a
    // nulled layout.
    if (!PreferenceHelper.getBoolean(getApplicationContext(), "pref_tuto_drawer_seen", false)) {
      showTutorial = true;
    } else {
      showTutorial = false;
    }
    if (showTutorial)
    {
      getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new DrawerTutorialFragment()).commit();
      new Handler().postDelayed(new OpenDrawerRunnable(this), 2700L);
    }
    if (pageManager != null) {
      pageManager.bindService(this);
    }
    // Re-read on every start because badgeReceiver is unregistered while stopped and would miss
    // changes made in that time.
    drawerArrow.setNumber(DrawerBadgeManager.pendingBadges.size());
    BroadcastRegistrar.registerAction(getApplicationContext(), badgeReceiver, "action-drawer-badge-change");
  }
  
  @Override
  public void onStop()
  {
    handler.removeCallbacks(pendingDrawerAction);
    pendingDrawerAction = null;
    if (pageManager != null) {
      pageManager.unbindService(this);
    }
    BroadcastRegistrar.unregister(getApplicationContext(), badgeReceiver);
    super.onStop();
  }
  
  @Override
  public void onDestroy()
  {
    isFinishing();
    drawerLayout = null;
    drawerToggle = null;
    pendingDrawerAction = null;
    arrowAnimator = null;
    pageManager = null;
    drawerArrow = null;
    super.onDestroy();
  }
  
  @Override
  public void onBackPressed()
  {
    // Nothing happens while finishing or changing configuration; otherwise the first step that
    // applies wins: close the drawer, let a CampaignReceiver dismiss a popup, then handle the
    // fragments.
    if ((!isFinishing()) && (!isChangingConfigurations()))
    {
      if (closeDrawerIfOpen()) {
        return;
      }
      Fragment contentFragment = getContentFragment();
      if ((contentFragment instanceof CampaignReceiver))
      {
        CampaignReceiver homeFragment = (CampaignReceiver)contentFragment;
        if (homeFragment.closeDrawer()) {
          return;
        }
      }
      // With an empty back stack, back from any other section first returns to a new CampaignReceiver and
      // selects its menu entry.
      if (getSupportFragmentManager().getBackStackEntryCount() == 0)
      {
        String homeName = CampaignReceiver.class.getSimpleName();
        // Matches by simple class name, unlike the instanceof test above, so a subclass of
        // CampaignReceiver is replaced rather than passed to super.
        if ((contentFragment != null) && (homeName.equals(contentFragment.getClass().getSimpleName())))
        {
          super.onBackPressed();
          return;
        }
        showFragment(new CampaignReceiver(), false, true);
        MainMenuFragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
          menuFragment.resolveMenuId(CampaignReceiver.class.getSimpleName());
        }
        return;
      }
      super.onBackPressed();
      MainMenuFragment menuFragment = getMenuFragment();
      if (menuFragment != null) {
        menuFragment.syncSelectionWithContent();
      }
      return;
    }
  }
  
  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    setIntent(intent);
    showSectionFromIntent(intent);
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // Read back by onCreate for the 180000 ms launch-count check.
    outState.putLong("last_saved_instance", System.currentTimeMillis());
    super.onSaveInstanceState(outState);
  }
  
  public final boolean closeDrawerIfOpen()
  {
    DrawerLayout layout = drawerLayout;
    if ((layout != null) && (layout.isDrawerOpen(8388611)))
    {
      drawerLayout.closeDrawer(8388611);
      return true;
    }
    return false;
  }
  
  public final void setDrawerIndicatorEnabled(boolean enabled)
  {
    ActionBarDrawerToggle toggle = drawerToggle;
    if (toggle != null) {
      toggle.setDrawerIndicatorEnabled(enabled);
    }
  }
  
  private void showSectionFromIntent(Intent intent)
  {
    // Both slots are replaced in one transaction: content from extra_section_id, or a new
    // CampaignReceiver when the id is empty or createFragment returns null, plus a fresh
    // MainMenuFragment.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    String sectionId = intent.getStringExtra("extra_section_id");
    Fragment sectionFragment;
    if (TextUtils.isEmpty(sectionId)) {
      sectionFragment = null;
    } else {
      sectionFragment = openSection(sectionId, null, null, null);
    }
    Fragment contentFragment = sectionFragment;
    if (sectionFragment == null) {
      contentFragment = new CampaignReceiver();
    }
    transaction.replace(2131361993, contentFragment, "content");
    transaction.replace(2131362024, MainMenuFragment.newInstance(1), "menu");
    transaction.commit();
  }
  
  protected void recordLaunch()
  {
    PreferenceHelper.putLong(getApplicationContext(), "pref_last_launch", Long.valueOf(System.currentTimeMillis()));
    App app = (App)getApplicationContext();
    CrmTagHelper.sendTag("opened_app", String.valueOf(app.getLaunchCount()));
    long nextAskDate = PreferenceHelper.getLong(app, "pref_next_ask_date_for_rate");
    // A negative stored date becomes 0, and 0 means no date, so the prompt shows as soon as
    // launchCount passes 20.
    if (nextAskDate < 0L) {
      nextAskDate = 0L;
    }
    boolean askForRating;
    // Example: launchCount 21 with a stored date already past asks; launchCount 20 never asks,
    // whatever the date.
    if ((app.launchCount.intValue() > 20) && ((nextAskDate == 0L) || (System.currentTimeMillis() > nextAskDate))) {
      askForRating = true;
    } else {
      askForRating = false;
    }
    if (askForRating) {
      showDialogSafely(RatingDialogFactory.newInstance(false));
    }
    AdsConfig.updatePremiumLevel(app);
    // Written after the rating check, which therefore used the count read before this write.
    PreferenceHelper.putInt(app, "pref_nb_launch", app.launchCount.intValue() + 1);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    Fragment contentFragment = getSupportFragmentManager().findFragmentById(2131361993);
    if (contentFragment != null) {
      contentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }
  
  @Override
  public final boolean accepts(NavigationCommon.MenuItem menuItem)
  {
    String sectionId = menuItem.Id;
    // With a fail action, the fragment is built for the fail action's Id instead, plus a
    // MenuItemDialogClickListener that can later open its button's target.
    NavigationCommon.FilterCommon.FailAction failAction = menuItem.needResolution(getApplicationContext());
    MenuItemDialogClickListener dialogClickListener;
    if (failAction != null)
    {
      sectionId = failAction.Id;
      dialogClickListener = new MenuItemDialogClickListener(this, failAction, menuItem);
    }
    else
    {
      dialogClickListener = null;
    }
    Fragment fragment = openSection(sectionId, menuItem.Link, failAction, dialogClickListener);
    boolean handled = true;
    Fragment currentFragment = getContentFragment();
    if (fragment != null)
    {
      // The same section is already shown, so nothing is replaced
      if ((currentFragment != null) && fragment.getClass().equals(currentFragment.getClass()) && ((fragment instanceof NavigationFragment)
          ? ((NavigationFragment)fragment).getSectionId().equals(((NavigationFragment)currentFragment).getSectionId())
          : (!(currentFragment instanceof CampaignReceiver) || ((CampaignReceiver)currentFragment).checkVisibility()))) {
        // Example: a current CampaignReceiver whose checkVisibility is false is still replaced;
        // the NavigationFragment cast of the current fragment holds because the classes were just
        // found equal.
        fragment = null;
      }
      // Queued, not run: DrawerToggle posts it from its onDrawerClosed callback, and a selection made while one
      // is already queued is dropped.
      if ((pendingDrawerAction == null) && (fragment != null)) {
        pendingDrawerAction = new ShowFragmentRunnable(this, fragment);
      }
    }
    else
    {
      // False only when createFragment returned null; the drawer call and badge marking below
      // still run.
      handled = false;
    }
    drawerLayout.closeDrawer(8388611);
    // Marked with the item's own Id, even when a fail action replaced the section shown.
    DrawerBadgeManager.markSectionViewed(getApplicationContext(), menuItem.Id);
    return handled;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    // android.R.id.home is handled at the end; 2131362146 starts search, 2131362316 opens
    // ActivitySettings, and other ids go to the switch.
    if (itemId != android.R.id.home)
    {
      if (itemId != 2131362146)
      {
        if (itemId != 2131362316)
        {
          switch (itemId)
          {
          default: 
            return super.onOptionsItemSelected(item);
          case 2131361816: 
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TITLE", getString(2131886175));
            shareIntent.putExtra("android.intent.extra.SUBJECT", getString(2131886175));
            shareIntent.putExtra("android.intent.extra.TEXT", getString(2131886176, new Object[] { ResponseHelper.buildSiteUrl(getApplicationContext()) }));
            shareIntent.putExtra("sms_body", getString(2131886176, new Object[] { ResponseHelper.buildSiteUrl(getApplicationContext()) }));
            // The chooser starts and the screen is tracked only if some activity resolves the
            // intent; otherwise a toast shows, and either way the item counts as handled.
            if (IntentUtils.canResolve(shareIntent, this))
            {
              startActivity(Intent.createChooser(shareIntent, getString(2131886422)));
              AnalyticsTracker.sendScreen(this, 2131886565);
            }
            else
            {
              Toast.makeText(this, 2131886377, 1).show();
            }
            return true;
          case 2131361815: 
            showDialogSafely(RatingDialogFactory.newInstance(true));
            return true;
          case 2131361814: 
            showDialogSafely(new PartnerDialog());
            return true;
          }
        }
        Intrinsics.checkParameterIsNotNull(this, "context");
        Intent settingsIntent = new Intent(this, ActivitySettings.class);
        settingsIntent.addFlags(536870912);
        settingsIntent.addFlags(67108864);
        startActivity(settingsIntent);
        return true;
      }
      startActivity(ActivityIntents.searchIntent(this));
      return true;
    }
    // When the drawer indicator is off, home pops the back stack; otherwise it
    // closes an open drawer or else dismisses any CampaignReceiver popup and opens the drawer.
    if (!drawerToggle.isDrawerIndicatorEnabled())
    {
      getSupportFragmentManager().popBackStack();
    }
    else if (!closeDrawerIfOpen())
    {
      Fragment contentFragment = getContentFragment();
      if ((contentFragment instanceof CampaignReceiver)) {
        ((CampaignReceiver)contentFragment).closeDrawer();
      }
      drawerLayout.openDrawer(8388611);
    }
    return true;
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(2131623939, menu);
    return true;
  }
  
  @Override
  public final CustomTabsSession getToolbar()
  {
    if (pageManager != null) {
      return pageManager.getSession();
    }
    return null;
  }
}
