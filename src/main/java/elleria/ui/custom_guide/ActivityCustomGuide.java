/*
 * Hosts the custom guide editor: CustomGuideTabletFragment on tablets, GuideListFragment
 * otherwise, with the intent extras as its arguments. The activity result starts as cancelled. The
 * system back key and the toolbar home button both go first through handleBackPress, which steps
 * in only when the container holds a CustomGuideFragment with unsaved changes.
 */
package elleria.ui.custom_guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import elleria.R;

import unnamed.AnalyticsTracker;
import unnamed.BaseActivity;
import unnamed.CustomGuideFragment;
import unnamed.CustomGuideTabletFragment;
import unnamed.GuideListFragment;

public class ActivityCustomGuide extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_content);

        AnalyticsTracker.sendScreen(this, R.string.ga_screen_guide_edit);

        boolean isTablet = appComponent.isTablet();
        // The fragment is built only on first creation, so a restored fragment is kept instead of
        // being replaced by a new one.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (isTablet) {
                fragment = new CustomGuideTabletFragment();
            } else {
                fragment = new GuideListFragment();
            }

            // No animation, and a cleared back stack, as showFragment(fragment, false, true) does.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, "content")
                    .commit();
        }
        // This sits outside the restore check, so the title is set again after recreation; tablets
        // get no title.
        if (!isTablet) {
            setActionBarTitleRes(R.string.custom_guide);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (handleBackPress()) {
                // A consumed press returns early and skips super, so home does not navigate away.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    private boolean handleBackPress() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment instanceof CustomGuideFragment) {
            CustomGuideFragment guideFragment = (CustomGuideFragment) fragment;
            // With pending changes, checkVisibility runs instead of leaving, and the press counts
            // as handled.
            if (guideFragment.hasChanges()) {
                guideFragment.checkVisibility();
                return true;
            }
        }
        return false;
    }
}
