// Stands in for the crash-reporting SDK's kit manager, which starts the app's kits once per process (no registry serves that SDK).
package unnamed;

import android.content.Context;

public final class KitManager {
    private static volatile KitManager singleton;
    private final SdkKit[] kits;

    private KitManager(SdkKit[] kits) {
        this.kits = kits;
    }

    /** Starts the kits on the first call; later calls return the running manager. */
    public static synchronized KitManager initialize(Context context, SdkKit... kits) {
        if (singleton == null) {
            singleton = new KitManager(kits);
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
