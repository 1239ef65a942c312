/*
 * Shows one program's details, either in a ViewPager with an info page and a broadcasts page, or,
 * when the layout has no pager, as fragments added directly to two containers. setUpViews rebuilds
 * everything: it removes fragments left by the previous setup, reinflates the layout, reads the
 * program or its ids from the intent and installs the pager adapter or the fragments. It runs from
 * onCreate, onNewIntent and onConfigurationChanged. The pager adapter reads program, programId and
 * broadcastId from this activity and writes infoFragment back, and onPageScrolled uses it to fade
 * the info page's overlay. On a fresh start, a reveal animation can begin from a point given in
 * the intent extras or taken from the launching view's bounds.
 */
package unnamed;

import android.support.customtabs.CustomTabsSession;
import android.support.v4.content.ContextCompat;
import elleria.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

import elleria.library.model.gson.program.ProgramLite;

public abstract class ProgramDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ToolbarProvider {

    /**
     * Null when the current layout has no pager, and also after releaseViews; the next-click
     * listener and back handling both check for that.
     */
    ViewPager pager;

    /**
     * Null when the activity was started with ids only; the pager then offers just the info page.
     */
    ProgramLite program;
    ProgramDetailPagerAdapter pagerAdapter;
    ProgramDetailFragment infoFragment;

    private CustomTabsHelper screenTracker;
    /**
     * Both ids are -1 when the intent carries neither the program nor the id extras.
     */
    int programId;
    int broadcastId;
    private Activatable backHandler;

    /**
     * Built once and handed to the info fragment on every scroll callback.
     */
    private final View.OnClickListener nextClickListener = new PagerNextClickListener(this);

    @SuppressWarnings("NullableProblems")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before setUpViews; it is bound in onStart, unbound in onStop, and its session is
        // what getToolbar returns.
        screenTracker = new CustomTabsHelper();

        setUpViews();

        // Handle enter animation
        if (savedInstanceState == null) {
            // The reveal is prepared only on a fresh start, never on restore. Below Lollipop the
            // method returns here, leaving the content visible with the default transition.
            contentViewId = R.id.image_logo;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
            final Bundle extras = getIntent().getExtras();
            // Explicit extras win over source bounds; if either key is present both coordinates
            // are read, and a missing one defaults to 0.
            if (extras != null && (extras.containsKey("extra_anim_start_x")
                    || extras.containsKey("extra_anim_start_y"))) {
                revealCenterX = extras.getInt("extra_anim_start_x", 0);
                revealCenterY = extras.getInt("extra_anim_start_y", 0);
            } else if (getIntent().getSourceBounds() != null) {
                final Rect bounds = getIntent().getSourceBounds();
                revealCenterX = bounds.centerX();
                revealCenterY = bounds.centerY();
            }
            // A center of (0, 0) means no reveal point, so the reveal is skipped. Otherwise the
            // default transition is suppressed and the content stays hidden until
            // RevealLayoutListener runs after layout.
            if (revealCenterX != 0 || revealCenterY != 0) {
                contentView = findViewById(contentViewId);
                if (contentView != null) {
                    overridePendingTransition(0, 0);
                    contentView.setVisibility(View.INVISIBLE);
                    final ViewTreeObserver observer = contentView.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.addOnGlobalLayoutListener(new RevealLayoutListener(this));
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (screenTracker != null) {
            screenTracker.bindService(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bindProgramInfo();
    }

    @Override
    public void onStop() {
        if (screenTracker != null) {
            screenTracker.unbindService(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Skipped when the activity is being destroyed only to be recreated for a configuration
        // change.
        if (!isChangingConfigurations()) {
            releaseViews();
        }
        super.onDestroy();
    }

    /**
     * Swaps in an empty adapter so the pager lets go of its pages, then removes the info,
     * broadcasts and tutorial fragments. commitNow makes the removals finish before setUpViews
     * adds new fragments, and the state-loss variant lets this also run from onDestroy after state
     * is saved.
     */
    private void releaseViews() {
        // Clear PagerAdapter
        if (pager != null) {
            pager.setAdapter(new EmptyPagerAdapter());
            pager = null;
            pagerAdapter = null;
        }
        if (infoFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(infoFragment).commitNowAllowingStateLoss();
            infoFragment = null;
        }
        final Fragment broadcastsFragment = getSupportFragmentManager()
                .findFragmentById(R.id.program_broadcasts_container);
        if (broadcastsFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(broadcastsFragment).commitNowAllowingStateLoss();
        }
        final Fragment tutorialFragment = getSupportFragmentManager().findFragmentByTag("tuto_prgdetail");
        if (tutorialFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(tutorialFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Respond to the action bar's Up/Home button
        if (isTaskRoot()) {
            // In case we were not coming from MainActivity.
            startActivity(ActivityIntents.mainActivityIntent(this));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        boolean invokeSuper;
        // An active backHandler consumes the press. On any page other than the first, back returns
        // to page 0 instead of leaving the activity.
        if (backHandler != null && backHandler.isActive()) {
            invokeSuper = false;

        } else if (pager == null || pager.getCurrentItem() == 0) {
            invokeSuper = true;

        } else {
            pager.setCurrentItem(0, true);
            invokeSuper = false;
        }
        if (invokeSuper) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so that readIntentExtras, here and again inside
        // setUpViews, reads it instead of the old one.
        setIntent(intent);
        readIntentExtras();
        enableHomeAsUp();
        setUpViews();
    }

    private void setUpViews() {
        // Release views before (re)creating them.
        releaseViews();

        setContentView(R.layout.activity_program_detail);
        pager = (ViewPager) findViewById(R.id.pager);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            // Below 800dp smallest width, a gradient is added behind the status bar; wider screens
            // give the toolbar the header drawable at alpha 190 of 255.
            if (getResources().getConfiguration().smallestScreenWidthDp < 800) {
                // Add transparent gradient behind status bar
                addStatusGradient((ViewGroup) findViewById(R.id.root_container),
                        DeviceType.getStatusBarHeight(this));

            } else {
                final Drawable headerBackground = ContextCompat.getDrawable(this, R.drawable.header1);
                headerBackground.setAlpha(190); // 75%
                toolbar.setBackground(headerBackground);
            }

            setSupportActionBar(toolbar);
        }
        enableHomeAsUp();

        // Must run before the adapter or fragments are created, since both read program, programId
        // and broadcastId.
        readIntentExtras();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
        }

        if (pager != null) {
            // Create adapter on first use
            if (pagerAdapter == null) {
                pagerAdapter = new ProgramDetailPagerAdapter(this,
                        getSupportFragmentManager());
            }
            pager.setAdapter(pagerAdapter);
            // Clearing before adding keeps repeated setups from registering this activity more
            // than once.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(this);

            final boolean tutorialSeen = PreferenceHelper.getBoolean(this,
                    "pref_tuto_prgdetail_seen", false);
            // Added under a tag so releaseViews can find and remove it; it is added on every setup
            // while the preference is false.
            if (!tutorialSeen) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new ProgramDetailTutorialFragment(), "tuto_prgdetail")
                        .commit();
            }

        } else {
            // Without a pager, the info fragment is built from the full program or from the ids,
            // and the broadcasts container gets the list only when the program is known, otherwise
            // a placeholder.
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (program != null) {
                infoFragment = ProgramDetailFragment.newInstance(program);
            } else {
                infoFragment = ProgramDetailFragment.newInstance(programId, broadcastId);
            }
            ft.add(R.id.program_info_container, infoFragment);
            if (program != null) {
                ft.add(R.id.program_broadcasts_container, ProgramBroadcastsFragment.newInstance(program));
            } else {
                ft.add(R.id.program_broadcasts_container, new PlaceholderFragment());
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 while dragging between pages and is passed straight
        // through as the overlay fraction.
        if (infoFragment != null) {
            infoFragment.setOverlayAlpha(positionOffset, nextClickListener);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageSelected(final int position) {
        // Page 0 shows the Up arrow; page 1 hides it and logs an event. Page 1 exists only when
        // program is non-null, because the adapter's count is 1 otherwise.
        supportInvalidateOptionsMenu();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        switch (position) {
            case 0:
                actionBar.setDisplayHomeAsUpEnabled(true);
                break;
            case 1:
                actionBar.setDisplayHomeAsUpEnabled(false);
                AnalyticsTracker.sendEvent(getApplicationContext(), 2131886517, new Object[]{program.Title});
                break;
        }
    }


    private void readIntentExtras() {
        // A full program in the extras takes precedence and supplies both ids; otherwise the id
        // extras are read, each defaulting to -1.
        program = getIntent().getParcelableExtra("extra_programlite");
        if (program != null) {
            programId = program.Id;
            broadcastId = program.BroadcastId;
        } else {
            programId = getIntent().getIntExtra("extra_program_id", -1);
            broadcastId = getIntent().getIntExtra("extra_broadcast_id", -1);
        }
    }

    /**
     * Tracks the displayed program and updates the task label with its title
     */
    final void bindProgramInfo() {
        // Screen tracking and tags need a channel, but the task label is set whenever a program
        // exists; an empty title yields a label starting with " - ".
        if (program != null) {
            if (program.Channel != null) {
                AnalyticsTracker.sendScreen(this,
                        getString(R.string.ga_screen_checked_show, program.Channel.Name), program.Title);
                // send tags to crm suite
                final HashMap<String, String> params = new HashMap<>(3);
                params.put("checked_show", program.Title);
                params.put("checked_show_category", program.Genre);
                params.put("checked_show_channel", program.Channel.Name);
                CrmTagHelper.sendTags("checked_show", params);
            }
            final String title = TextUtils.isEmpty(program.Title) ? "" : program.Title;
            setTaskLabel(title + " - " + getString(R.string.title_empty));

        }
    }

    @Override
    public final CustomTabsSession getToolbar() {
        // Returns null until onCreate creates the helper; otherwise it returns whatever session
        // the helper currently holds.
        return screenTracker == null ? null : screenTracker.getSession();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles configuration changes itself here and rebuilds the whole layout,
        // fragments included.
        setUpViews();
    }
}
