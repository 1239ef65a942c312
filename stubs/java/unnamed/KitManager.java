// Stands in for the crash-reporting SDK's kit manager, which starts the app's kits once per process (no registry serves that SDK).
package unnamed;

import android.content.Context;

public final class KitManager {
    private static volatile KitManager singleton;
    private final SdkKit[] kits;
    private final Context context;

    private KitManager(SdkKit[] kits, Context context) {
        this.kits = kits;
        this.context = context;
    }

    /**
     * Starts the kits on the first call of the application; later calls return the running
     * manager. A host that starts a new application in the same VM (Robolectric) starts them anew.
     */
    public static synchronized KitManager initialize(Context context, SdkKit... kits) {
        if (singleton == null || singleton.context != context.getApplicationContext()) {
            singleton = new KitManager(kits, context.getApplicationContext());
            for (SdkKit kit : kits) {
                kit.onInitialize(context.getApplicationContext());
            }
        }
        return singleton;
    }

    static <T extends SdkKit> T getKit(Class<T> type) {
        KitManager manager = singleton;
        if (manager != null) {
            for (SdkKit kit : manager.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
