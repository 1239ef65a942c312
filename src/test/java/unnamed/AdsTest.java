package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elleria.App;
import elleria.AppDriver;
import elleria.R;
import elleria.section.news.library.model.NewsLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads from the start: none during the temporary premium of the first launches (3 by the remote
 * config defaults), then the home interstitial, ad rows in the news list, a program detail banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static Activity startAtLaunch(int launch, String deepLink) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.putInt(app, "pref_nb_launch", launch);
        ((App) app).launchCount = launch;
        // as App.onCreate does in a process started at that launch
        AdsConfig.updatePremiumLevel(app);
        Activity activity = AppDriver.start(deepLink);
        AppDriver.idle();
        return activity;
    }

    /** Whether a shown dialog holds the placeholder ad. */
    private static boolean interstitialShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && showsAd(dialog.getWindow().getDecorView());
    }

    private static boolean showsAd(View view) {
        boolean ad = view instanceof TextView && "Ad".contentEquals(((TextView) view).getText());
        for (int i = 0; !ad && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ad = showsAd(((ViewGroup) view).getChildAt(i));
        }
        return ad;
    }

    /** The view types of the news list's rows. */
    private static List<Integer> newsRowTypes(Activity home) throws Exception {
        settle();
        AppDriver.openMenu(home, "News");
        settle();
        RecyclerView list = shownList(home.getWindow().getDecorView());
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** Lets the loaders in flight (menu, lists, details) deliver. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(150);
            AppDriver.idle();
        }
    }

    /** The list shown on screen (the pager's current page). */
    static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void temporaryPremiumLaunchShowsNoAds() throws Exception {
        Activity home = startAtLaunch(3, null);

        assertEquals(AdsConfig.PREMIUM_TEMPORARY, AdsConfig.premiumLevel);
        assertFalse(interstitialShown());
        assertFalse(newsRowTypes(home).contains(999));
    }

    @Test
    public void laterLaunchShowsTheHomeInterstitialAndNewsAdRows() throws Exception {
        Activity home = startAtLaunch(4, null);

        assertEquals(AdsConfig.NOT_PREMIUM, AdsConfig.premiumLevel);
        assertTrue(interstitialShown());
        List<Integer> types = newsRowTypes(home);
        assertEquals(999, (int) types.get(5));
        assertEquals(1, types.stream().filter(type -> type == 999).count());
    }

    @Test
    public void programDetailShowsABannerUnderIt() throws Exception {
        Activity detail = startAtLaunch(4, "ctr://program/5002");
        settle();

        ViewGroup banner = detail.findViewById(R.id.bannerContainer);
        assertTrue(((ViewGroup) banner.getChildAt(0)).getChildAt(0) instanceof AdView);
        // the recommendation ad of the unit the remote config names, from its host (the stub server)
        String recommendation = shadowOf((android.webkit.WebView) detail.findViewById(2131362113)).getLastLoadedUrl();
        assertTrue(recommendation, recommendation.contains("/a-ssl.ligatus.com/?s=1&ids=4242"));
    }

    /** A link tapped in the recommendation ad, with a browser that has no in-app tabs, opens in it. */
    @Test
    public void recommendationLinkOpensAPlainBrowser() throws Exception {
        Uri link = Uri.parse("https://www.site.example/recommended");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browse";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), browser);
        Activity detail = startAtLaunch(5, "ctr://program/5002");
        settle();

        WebView recommendation = detail.findViewById(2131362113);
        assertTrue(shadowOf(recommendation).getWebViewClient().shouldOverrideUrlLoading(recommendation, link.toString()));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getData());
    }

    /** A link tapped in the recommendation ad that no app on the device opens stays in the ad. */
    @Test
    public void recommendationLinkThatNoAppOpensStaysInTheAd() throws Exception {
        Activity detail = startAtLaunch(5, "ctr://program/5002");
        settle();

        WebView recommendation = detail.findViewById(2131362113);
        Uri link = Uri.parse("https://www.site.example/recommended");
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "getUrl".equals(method.getName()) ? link : null);
        assertFalse(shadowOf(recommendation).getWebViewClient().shouldOverrideUrlLoading(recommendation, tap));
    }

    /** With ads on, 25 articles take 27 rows: ads at 5 and 25, the 25th article in the last row. */
    @Test
    public void theLastArticleFollowsTheSecondAdRow() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.launchCount = 4;
        AdsConfig.updatePremiumLevel(app);
        NewsListAdapter adapter = new NewsListAdapter(Robolectric.buildActivity(Activity.class).setup().get(),
                "news", false, false, false, false, true, -1, null, 0, null);
        List<Object> articles = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            articles.add(new NewsLite());
        }
        adapter.setItems(articles);

        int last = adapter.getItemCount() - 1;
        assertEquals(999, adapter.getItemViewType(25));
        assertEquals(0, adapter.getItemViewType(last));
        assertSame(articles.get(24), adapter.getItem(last));
    }

    /** Up to the launch limit (3) the level is temporary premium; the legacy ad-free flag gives the licence level once. */
    @Test
    public void levelFollowsTheLaunchesAndTheLegacyAdFreeFlagOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        List<Integer> levels = new ArrayList<>();
        for (int launch : new int[]{3, 4}) {
            app.launchCount = launch;
            AdsConfig.updatePremiumLevel(app);
            levels.add(AdsConfig.premiumLevel);
        }
        PreferenceHelper.putBoolean(app, "pref_ad_free", true);
        AdsConfig.updatePremiumLevel(app);
        levels.add(AdsConfig.premiumLevel);
        AdsConfig.updatePremiumLevel(app);
        levels.add(AdsConfig.premiumLevel);
        AppDriver.idle();

        assertEquals(Arrays.asList(AdsConfig.PREMIUM_TEMPORARY, AdsConfig.NOT_PREMIUM, AdsConfig.PREMIUM_LICENCE, AdsConfig.NOT_PREMIUM), levels);
    }
}
