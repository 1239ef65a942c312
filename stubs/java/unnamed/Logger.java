// Stands in for the crash-reporting SDK's reporting kit with its static log calls (no registry serves that SDK).
package unnamed;

import android.content.Context;

public final class Logger extends SdkKit {
    final EventsKit eventsKit;
    final UpdatesKit updatesKit;
    final CrashCore core;

    public Logger(EventsKit eventsKit, UpdatesKit updatesKit, CrashCore core) {
        this.eventsKit = eventsKit;
        this.updatesKit = updatesKit;
        this.core = core;
    }

    @Override
    protected void onInitialize(Context context) {
        eventsKit.onInitialize(context);
        updatesKit.onInitialize(context);
        core.initialize(context, eventsKit);
    }

    private static CrashCore runningCore() {
        Logger kit = KitManager.getKit(Logger.class);
        return kit == null ? null : kit.core;
    }

    /** Adds a line to the current session's log; nothing happens before the kit is started. */
    public static void log(String message) {
        CrashCore core = runningCore();
        if (core != null) {
            core.log("CrashlyticsCore", message);
        }
    }

    /** Records a non-fatal exception in the current session. */
    public static void logException(Throwable throwable) {
        CrashCore core = runningCore();
        if (core != null) {
            core.logException(throwable);
        }
    }
}
