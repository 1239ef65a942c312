// Stands in for the crash-reporting SDK's kit base class: one part of the SDK that the kit manager starts (no registry serves that SDK).
package unnamed;

import android.content.Context;

public abstract class SdkKit {
    /** Called once by KitManager.initialize with the application context. */
    protected abstract void onInitialize(Context context);
}
