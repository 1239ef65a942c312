/*
 * Hosts news content in a fragment tagged "content", chosen from the extra_news_id intent extra.
 * Two-pane layouts show a list, or a list opened at one article; single-pane layouts show one
 * article detail. onCreate sets up the layout, ads and toolbar, and picks the first fragment only
 * on a fresh start. onNewIntent runs the same selection for later intents. A CustomTabsHelper is
 * created in onCreate, bound in onStart and unbound in onStop, and it supplies getToolbar(), which
 * returns null until the helper exists.
 */
package elleria.section.news.ui.activity;

import android.support.v4.content.ContextCompat;
import elleria.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import unnamed.ActivityIntents;
import unnamed.CustomTabsHelper;
import unnamed.DeviceType;
import unnamed.FullscreenVideoActivity;
import unnamed.MediaNewsDetailFragment;
import unnamed.NewsCategoriesFragment;
import unnamed.ToolbarProvider;
import android.support.customtabs.CustomTabsSession;
import unnamed.UiModes;
import unnamed.AdsConfig;
import unnamed.AdSpec;

public class ActivityNewsDetail extends FullscreenVideoActivity implements ToolbarProvider
{
    // *********************************************************************************************
    // FIELDS
    
    private CustomTabsHelper adManager;

    // *********************************************************************************************
    // ACTIVITY
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setWindowBackgroundResource(2131230824);
        
        adManager = new CustomTabsHelper();
        
        setContentView(R.layout.activity_news_detail);

        // Two-pane layouts are fixed to sensor landscape and get no ad view. Single-pane layouts
        // get the ad here and again on every configuration change.
        if(appComponent.isTablet())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else
        {
            addAdView();
        }
        
        // Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tb_action_bar);
        setSupportActionBar(toolbar);
        enableHomeAsUp();

        // Fragment
        if(savedInstanceState == null)
        {
            // On recreation the fragment manager restores the tagged fragment itself. Choosing one
            // again here would replace the restored one.
            final Intent intent = getIntent();
            showNewsFromIntent(intent);
        }
    }

    private void addAdView()
    {
        final ViewGroup adView = (ViewGroup) findViewById(R.id.ads);
        // Existing children are removed first, so rebuilding after a rotation does not stack a
        // second ad.
        adView.removeAllViews();
        if(UiModes.isPortrait(this))
        {
            // The ad size is 1.2 times DeviceType.getScreenSize(this), truncated to int, so 600
            // gives 720. Portrait and landscape also set different bar colours.
            addPortraitAdView(adView, (int) (DeviceType.getScreenSize(this) * 1.2));

            setNavigationBarColor2(ContextCompat.getColor(this, R.color.algae_L500_main));
        }
        else
        {
            addLandscapeAdView(adView, (int) (DeviceType.getScreenSize(this) * 1.2));

            setNavigationBarColor2(ContextCompat.getColor(this, R.color.blue_500_main));
        }
    }

    /**
     * The news banner under the article. The size the layout offers is not used: the banner has
     * its own.
     */
    private void addPortraitAdView(ViewGroup adView, int size)
    {
        AdsConfig.attachAd(this, adView, new AdSpec("waterfallBannerNewsDetail").build());
    }

    /**
     * No banner in landscape.
     */
    private void addLandscapeAdView(ViewGroup adView, int size)
    {
        AdsConfig.removeAd(adView);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if(adManager != null)
        {
            // The bind here is paired with the unbind in onStop, so the binding lasts only between
            // start and stop.
            adManager.bindService(this);
        }
    }

    @Override
    public void onStop()
    {
        if(adManager != null)
        {
            adManager.unbindService(this);
        }

        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // setIntent makes later getIntent() calls return this intent instead of the one that
        // created the activity.
        setIntent(intent);
        showNewsFromIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if(!appComponent.isTablet())
        {
            addAdView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            // When this activity is the task root, Up first starts the main activity so there is a
            // screen to return to. super still handles the item afterwards.
            if(isTaskRoot())
            {
                startActivity(ActivityIntents.mainActivityIntent(this));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // *********************************************************************************************
    // Others

    private void showNewsFromIntent(Intent intent)
    {
        Fragment fragment;

        // -1 means no article. Every check below treats any id of 0 or less the same way.
        int newsId = -1;
        final Bundle bundle = intent.getExtras();
        if(bundle != null && bundle.containsKey("extra_news_id"))
        {
            newsId = bundle.getInt("extra_news_id");
        }
        
        fragment = getSupportFragmentManager().findFragmentByTag("content");
        if(fragment == null)
        {
            // Start
            if(appComponent.isTablet())
            {
                if(newsId > 0)
                {
                    // Show detail
                    fragment = NewsCategoriesFragment.newInstance(newsId);
                }
                else
                {
                    // Show news
                    fragment = new NewsCategoriesFragment();
                }
            }
            else
            {
                if(newsId > 0)
                {
                    // Show news
                    fragment = MediaNewsDetailFragment.newInstance(newsId, bundle);
                }
                else
                {
                    // A single-pane start without a positive id has nothing to show, so the
                    // activity closes before any fragment transaction.
                    finish();
                    return;
                }
            }
        }
        else
        {
            // Manage new intent
            if(fragment instanceof NewsCategoriesFragment)
            {
                // An existing list only opens the requested article. With no id it stays as it is
                // and is committed again below.
                if(newsId > 0)
                {
                    ((NewsCategoriesFragment) fragment).showCategoryItem(newsId);
                }
            }
            else
            {
                if(newsId > 0)
                {
                    // Show detail
                    fragment = MediaNewsDetailFragment.newInstance(newsId, bundle);
                }
                else
                {
                    // Show news
                    fragment = new NewsCategoriesFragment();
                }
            }
        }

        // The tag set here is the one looked up at the top of this method, which is how later
        // intents find the current fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, "content").commit();
    }

    @Override
    public final CustomTabsSession getToolbar()
    {
        if(adManager != null)
        {
            return adManager.getSession();
        }

        return null;
    }
}
