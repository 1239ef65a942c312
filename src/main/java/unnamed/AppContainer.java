/*
 * Sets up the application process. attachBaseContext installs secondary dex files when the VM
 * cannot load them itself. onCreate then starts Firebase and the remote config fetch, builds the
 * crash-reporting kit, runs AppConfig.init, loads navigation, publishes dynamic shortcuts and
 * schedules auto clean. Subclasses supply the route registry and the shortcut list, and
 * getLaunchCount reads the launch count lazily and caches it.
 */
package unnamed;

import elleria.R;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.List;

public abstract class AppContainer extends Application {
  /**
   * Null until getLaunchCount first reads the preference; after that the cached value is returned.
   */
  public Integer launchCount = null;
  /**
   * Created together with this application and handed to fetchConfig as its callback.
   */
  private RemoteConfigCallback configHolder = new AppHolder(this);

  public abstract RouteRegistry getRouteRegistry();

  public abstract List<ShortcutInfo> getShortcuts();

  @Override
  public void onCreate() {
    super.onCreate();
    FirebaseApp.initializeApp(getApplicationContext());
    RemoteConfigHelper.initConfig();
    RemoteConfigCallback callback = configHolder;
    RemoteConfigHelper.initConfig();

    // Developer mode passes the smaller value 60 instead of 21600 as the first argument of the
    // fetch.
    RemoteConfigHelper.fetchConfig( //
        RemoteConfigHelper.remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() //
            ? 60L //
            : 21600L, //
        callback);

    ReportBuilder builder = new ReportBuilder();
    // The core is built disabled whenever IoUtils reports that reporting is off for this context.
    builder.disabled = IoUtils.isReportingDisabled(getApplicationContext());
    CrashCore core = builder.build();

    // Crash reporting kit setup
    Context applicationContext = getApplicationContext();
    SdkKit[] kits = new SdkKit[1];
    LoggerBuilder loggerBuilder = new LoggerBuilder();
    if (loggerBuilder.core != null) {
      throw new IllegalStateException("CrashlyticsCore Kit already set.");
    }
    loggerBuilder.core = core;
    // A deprecated core builder may not be combined with an explicit core; when no core is set,
    // the builder's core is used instead.
    if (loggerBuilder.coreBuilder != null) {
      if (loggerBuilder.core != null) {
        throw new IllegalStateException( //
            "Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
      }
      loggerBuilder.core = loggerBuilder.coreBuilder.build();
    }
    // Missing events and updates kits are replaced by defaults, and a missing core is too, so the
    // Logger is built with three non-null parts.
    if (loggerBuilder.eventsKit == null) {
      loggerBuilder.eventsKit = new EventsKit();
    }
    if (loggerBuilder.updatesKit == null) {
      loggerBuilder.updatesKit = new UpdatesKit();
    }
    if (loggerBuilder.core == null) {
      loggerBuilder.core = new CrashCore();
    }
    kits[0] = new Logger(loggerBuilder.eventsKit, loggerBuilder.updatesKit, loggerBuilder.core);
    KitManager.initialize(applicationContext, kits);

    // Must run before any code reads AppConfig.isFirstLaunch or isTablet; repeated calls do
    // nothing because init is guarded.
    AppConfig.init(getApplicationContext());
    // An empty key string means no init URL, so AppTheme.loadNavigation receives null.
    String platforms = getApplicationContext().getString(R.string.hockeyapp);
    if (!TextUtils.isEmpty(platforms)) {
      platforms = ResponseHelper.buildInitUrl(getApplicationContext(), platforms);
    } else {
      platforms = null;
    }

    AppTheme.loadNavigation(getApplicationContext(), platforms);

    // Dynamic shortcuts exist from API 25 on; they are set only when none are published yet, so
    // shortcuts that are already published are kept.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
      //noinspection ConstantConditions
      if (null != shortcutManager //
          && shortcutManager.getDynamicShortcuts().isEmpty()) {
        shortcutManager.setDynamicShortcuts(getShortcuts());
      }
    }

    if (PlayServicesChecker.instance.checkAvailability(getApplicationContext()) == 0) {
      AutoCleanScheduler.scheduleAutoClean(getApplicationContext());
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);

    // The manual install runs only on VMs without built-in multidex support, and it happens right
    // after the base context is attached, before onCreate.
    if (!MultiDexInstaller.vmMultidexCapable) {
      if (Build.VERSION.SDK_INT < 4) {
        throw new RuntimeException( //
            "MultiDex installation failed. SDK " + Build.VERSION.SDK_INT //
                + " is unsupported. Min SDK version is 4.");
      }

      try {
        ApplicationInfo applicationInfo = MultiDexInstaller.getApplicationInfo(this);
        if (null != applicationInfo) {
          // Dex files from the APK at sourceDir go under "secondary-dexes" in the data directory;
          // a null ApplicationInfo skips the install without error.
          MultiDexInstaller.install(this, //
              new File(applicationInfo.sourceDir), //
              new File(applicationInfo.dataDir), //
              "secondary-dexes", "");
        }
      } catch (Exception e) {
        // Any failure is rethrown unchecked with the cause's message, so startup fails rather than
        // continuing without the secondary classes.
        throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
      }
    }
  }

  /**
   * Reads "pref_nb_launch" only once. A negative stored value counts as 1 and 0 is kept, so -1
   * gives 1 and 5 gives 5. Later calls return the cached value even if the preference changes.
   */
  public final int getLaunchCount() {
    if (launchCount == null) {
      launchCount = PreferenceHelper.getInt(this, "pref_nb_launch");
      if (launchCount < 0) {
        launchCount = 1;
      }
    }
    return launchCount;
  }

  /**
   * Overwrites any earlier value under "pref_next_ask_date_for_rate", in whatever unit the caller
   * uses.
   */
  public final void saveNextRateAskDate(long time) {
    PreferenceHelper.putLong(this, "pref_next_ask_date_for_rate", time);
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }
}
