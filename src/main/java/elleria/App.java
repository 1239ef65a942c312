package elleria;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import elleria.ui.main.MainActivity;
import unnamed.AdManager;
import unnamed.AdProvider;
import unnamed.AdsConfig;
import unnamed.AdSettingsBuilder;
import unnamed.AnalyticsTracker;
import unnamed.ApiServiceHolder;
import unnamed.DfpAdProvider;
import unnamed.GuideSyncTask;
import unnamed.AppContainer;
import unnamed.BaseApplication;
import unnamed.NewsSectionHandler;
import unnamed.PreferenceHelper;
import unnamed.ProUuidParams;
import unnamed.PushOptInSegment;
import unnamed.RouteRegistry;
import unnamed.SlideShowSectionHandler;
import unnamed.StarUrlHandler;
import unnamed.VideoSectionProvider;

/**
 * The application: holds the service container (getComponent()) and the route registry, whose
 * handlers register the deserializers on the container before the first API call.
 */
public class App extends AppContainer implements BaseApplication {

    private static App instance;

    private static AppComponent component;

    private RouteRegistry routeRegistry;

    /**
     * The service container; created on first use, together with the route registry.
     */
    public static synchronized AppComponent getComponent() {
        if (component == null) {
            component = new AppComponent(instance);
            instance.getRouteRegistry();
        }
        return component;
    }

    @Override
    public void onCreate() {
        instance = this;
        getComponent();
        super.onCreate();
        AnalyticsTracker.setInstance(new ProUuidParams(this, getString(R.string.ga_tracking_id)));
        new PushOptInSegment().start(this);
        AdSettingsBuilder ads = new AdSettingsBuilder(this);
        ads.setProviders(new AdProvider[] {new DfpAdProvider()});
        ads.setEnabled(true);
        AdManager.INSTANCE.initialize(ads);
        AdsConfig.updatePremiumLevel(this);
        // A guide kept under the old key is converted to the current format.
        if (PreferenceHelper.contains(this, "guidtv")) {
            new GuideSyncTask(this).executeCompat();
        }
    }

    /** Under the same lock as {@link #getComponent()}, which builds the registry with the container. */
    @Override
    public RouteRegistry getRouteRegistry() {
        synchronized (App.class) {
            if (routeRegistry == null) {
                final ApiServiceHolder holder = getComponent().apiServiceHolder;
                routeRegistry = new RouteRegistry(this, holder);
                final NewsSectionHandler news = new NewsSectionHandler(holder);
                routeRegistry.addRoute("news", news);
                routeRegistry.addRoute("actus", news);
                routeRegistry.addRoute("video", new VideoSectionProvider(holder));
                routeRegistry.addRoute("person", new StarUrlHandler(holder));
                routeRegistry.addRoute("slideshow", new SlideShowSectionHandler());
            }
            return routeRegistry;
        }
    }

    /**
     * Launcher shortcuts: search and the TV guide by time, opened in the main screen.
     */
    @Override
    public List<ShortcutInfo> getShortcuts() {
        final List<ShortcutInfo> shortcuts = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcuts.add(shortcut("search", "search", R.string.shortcut_search, R.drawable.ic_nav_recherche));
            shortcuts.add(shortcut("tv_guide", "program_hour", R.string.shortcut_tv_guide, R.drawable.ic_tv_guide_grid));
        }
        return shortcuts;
    }

    private ShortcutInfo shortcut(String id, String sectionId, int label, int icon) {
        final Intent intent = new Intent(this, MainActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("extra_section_id", sectionId)
                .putExtra("extra_shortcut_id", id);
        return new ShortcutInfo.Builder(this, id)
                .setShortLabel(getString(label))
                .setIcon(Icon.createWithResource(this, icon))
                .setIntent(intent)
                .build();
    }
}
