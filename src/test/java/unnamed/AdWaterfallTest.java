/*
 * Tests how GenericAdView resolves an ad alias through AdManager: a plain alias starts one ad,
 * while a waterfall alias starts its listed aliases in order until one loads. A scripted provider
 * turns each configured alias into an ad that loads or fails synchronously and logs its start and
 * resume. Each test can therefore compare that log and the listener's record right after
 * setAdAlias. Each test sets AdManager up again from a builder that holds the provider and the
 * JSON configuration.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.zenbetix.adsmanager.common.GenericAd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A plain Application is used, so the app's own application class is not started for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWaterfallTest {

    /** Ads of type "scripted": each records its start, then loads or fails as its config says. */
    static final class ScriptedProvider implements AdProvider {
        /**
         * Start and resume events of every ad this provider creates, in order, in one shared list.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public String getType() {
            return "scripted";
        }

        @Override
        public AdFactory parse(JSONObject config) {
            // optBoolean defaults to false, so an entry without "loads" fails.
            final String alias = config.optString("alias");
            final boolean loads = config.optBoolean("loads");
            // Each ad reports through its callback inside start2, so the outcome is known as soon
            // as it is started.
            return context -> new GenericAd(context) {
                @Override
                public void start2() {
                    events.add("start " + alias);
                    if (loads) {
                        View view = new View(context);
                        // The tag carries the alias so a test can tell which ad's view was shown.
                        view.setTag(alias);
                        getCallback().onAdLoaded(view);
                    } else {
                        getCallback().onAdFailed();
                    }
                }

                @Override
                public void resume() {
                    events.add("resume " + alias);
                }
            };
        }
    }

    /** Records what the ad shown in a GenericAdView reports. */
    static final class Result implements AdLoadListener {
        View loaded;
        /**
         * Counts failures reported to the view's listener, not the failures of each ad tried.
         */
        int failures;

        @Override
        public void onAdLoaded(View view) {
            loaded = view;
        }

        @Override
        public void onAdFailed() {
            failures++;
        }
    }

    private static ScriptedProvider initialize(Context context, String config) {
        ScriptedProvider provider = new ScriptedProvider();
        AdSettingsBuilder builder = new AdSettingsBuilder(context);
        builder.setProviders(new AdProvider[]{provider});
        builder.setEnabled(true);
        // The JSON configuration is passed through setAlias; it lists the scripted ads and any
        // waterfalls built over their aliases.
        builder.setAlias(config);
        // Initialization goes through a static entry point, so each test calls it with its own
        // provider and configuration.
        AdManager.initialize(builder);
        return provider;
    }

    @Test
    public void bannerOfTheAppConfigurationIsShownInItsView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSettingsBuilder builder = new AdSettingsBuilder(activity);
        // No JSON is set on this builder; the test expects the alias below to resolve with the
        // real provider alone.
        builder.setProviders(new AdProvider[]{new DfpAdProvider()});
        builder.setEnabled(true);
        AdManager.initialize(builder);

        GenericAdView view = new GenericAdView(activity);
        view.setAdAlias("waterfallBannerProgramDetail");
        // The banner is added only once the main looper runs, so the looper is idled before the
        // check.
        shadowOf(getMainLooper()).idle();

        // The ad view is expected as the last child.
        assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void waterfallTriesItsAliasesInOrderUntilOneLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptedProvider provider = initialize(activity, "{\"scripted\": ["
                + "{\"alias\": \"a\"}, {\"alias\": \"b\"}, {\"alias\": \"c\", \"loads\": true}, {\"alias\": \"d\", \"loads\": true}],"
                + " \"waterfalls\": [{\"alias\": \"order\", \"aliases\": [\"a\", \"b\", \"c\", \"d\"]}]}");
        Result result = new Result();
        GenericAdView view = new GenericAdView(activity);
        view.setCallback(result);

        view.setAdAlias("order");

        // a and b fail and c loads; d is never started because the waterfall stops at the first
        // success.
        assertEquals(Arrays.asList("start a", "start b", "start c"), provider.events);
        assertEquals("c", result.loaded.getTag());
        // The loaded view is added as the view's first child.
        assertSame(result.loaded, view.getChildAt(0));
        // The failures of a and b are not passed on to the listener.
        assertEquals(0, result.failures);
    }

    @Test
    public void waterfallWhoseAliasesAllFailReportsOneFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptedProvider provider = initialize(activity, "{\"scripted\": [{\"alias\": \"e\"}, {\"alias\": \"f\"}],"
                + " \"waterfalls\": [{\"alias\": \"allFail\", \"aliases\": [\"e\", \"f\"]}]}");
        Result result = new Result();
        GenericAdView view = new GenericAdView(activity);
        view.setCallback(result);

        view.setAdAlias("allFail");

        assertEquals(Arrays.asList("start e", "start f"), provider.events);
        assertNull(result.loaded);
        // Both ads failed, yet the listener gets a single failure for the whole waterfall.
        assertEquals(1, result.failures);
    }

    @Test
    public void attachingTheViewResumesItsAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScriptedProvider provider = initialize(activity, "{\"scripted\": [{\"alias\": \"g\", \"loads\": true}]}");
        GenericAdView view = new GenericAdView(activity);
        view.setAdAlias("g");

        // Attaching the view to a window makes it resume its ad, which is logged after the start.
        activity.setContentView(view);

        assertEquals(Arrays.asList("start g", "resume g"), provider.events);
    }
}
