/*
 * Adds two side tasks to the home launch step before the base recordLaunch runs. From the sixth
 * launch on, it asks about news pushes, but only while no news push preference is stored. It then
 * may preload the home interstitial ad, unless remote config, the global ad setting, ad-free
 * status or an exclusive home theme operation rules it out.
 */
package elleria.ui.main;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import elleria.App;
import elleria.R;
import elleria.library.model.init.Operation;
import elleria.ui.other.view.ViewPackageDdl;

import tv.zenbetix.adsmanager.common.GenericAd;

import unnamed.AdManager;
import unnamed.AdsConfig;
import unnamed.AppTheme;
import unnamed.ForwardingAdCallback;
import unnamed.HomeActivity;
import unnamed.HomeFragment;
import unnamed.HomePackageListener;
import unnamed.NewsPushDismissListener;
import unnamed.NewsPushOptInListener;
import unnamed.PreferenceHelper;
import unnamed.PushHelper;
import unnamed.RemoteConfigHelper;
import unnamed.FeatureFlags;

/**
 * Main Home Activity
 */
public class MainActivity extends HomeActivity {

    /**
     * Readies the home's filter drawer: its package picker shows the home's package and a pick
     * reloads the home.
     */
    public final void prepareFilterDrawer() {
        Fragment content = getContentFragment();
        View view = content == null ? null : content.getView();
        View picker = view == null ? null : view.findViewById(R.id.package_filter);
        if (content instanceof HomeFragment && picker instanceof ViewPackageDdl) {
            new HomePackageListener((HomeFragment) content).attach((ViewPackageDdl) picker);
        }
    }

    @Override
    public final void recordLaunch() {
        // With a count of 5 no dialog appears; the sixth launch is the first that can ask.
        if (((App)getApplicationContext()).getLaunchCount() > 5) {
            Context context = getApplicationContext();

            if (!PreferenceHelper.contains(context, PushHelper.getPrefNewsPushKey(context))) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.push_ask_title);
                dialogBuilder.setMessage(getString(R.string.push_ask_desc));
                // Since the dialog is not cancelable, the user answers it through one of the two
                // buttons below.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(R.string.push_ask_yes, new NewsPushOptInListener(this));
                dialogBuilder.setNegativeButton(R.string.push_ask_no, new NewsPushDismissListener(this));
                dialogBuilder.show();
            }
        }

        Operation operation = null;
        Context context = getApplicationContext();

        AppTheme.initDefaultTheme(context);
        if (AppTheme.isOperationActive(context, "home")) {
            operation = AppTheme.operations.get("home");
        }

        boolean loadAd = RemoteConfigHelper.getBooleanValue("ads_interstitials_enabled")
                && !FeatureFlags.isPremiumEnabled()
                && !AdsConfig.isPremium();

        // A home operation marked IsExclusive blocks the interstitial even when ads are otherwise
        // allowed.
        if (loadAd && (operation == null || !operation.IsExclusive)) {
            // Any failure while getting or loading the ad is swallowed, so super.recordLaunch
            // below still runs.
            try {
                if (AdManager.INSTANCE.getEnabled()) {
                    GenericAd ad = AdManager.INSTANCE.loadAd(this, "waterfallInterstitialHome");
                    if (ad != null) {
                        ad.setCallback(new ForwardingAdCallback(ad));
                        ad.setPosition(-1);
                        ad.start2();
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        super.recordLaunch();
    }
}
