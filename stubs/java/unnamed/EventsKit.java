// Stands in for the crash-reporting SDK's events (answers) kit: counts crashes and takes the kit's analytics events (no registry serves that SDK).
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class EventsKit extends SdkKit {
    int crashCount;

    @Override
    protected void onInitialize(Context context) {
    }

    /** Notes a crash of this process. */
    synchronized void log() {
        crashCount++;
    }

    void logEvent(String origin, String name, Bundle params) {
        Log.d("CrashKit", origin + " event " + name + " " + params);
    }
}
