// Stand-in for the Batch SDK's event tracker, which no registry serves. The SDK would send the
// events to Batch's servers; here each one is recorded as a StoredEvent and logged, unless the
// user opted out.
package com.batch.android.event;

import com.batch.android.Batch;
import com.batch.android.core.Logger;
import com.batch.android.runtime.ForegroundTracker;

import java.util.Map;

public final class EventTracker
{
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance()
    {
        return instance;
    }

    public void track(String name, Map<String, Object> data)
    {
        if (Batch.isOptedOut()) {
            return;
        }
        StoredEvent event = new StoredEvent(ForegroundTracker.getInstance().getContext(), System.currentTimeMillis(), name, data);
        Logger.debug("Event " + event.getName() + " " + event.getPayload());
    }
}
