// Stand-in for the Batch SDK's boot task, which no registry serves. The platform drops geofences
// at reboot, so the task restores the last local campaigns response saved in the geofence cache,
// which registers its geofences and beacons again, then reports to the listener.
package com.batch.android;

import android.content.Context;

import com.batch.android.geofence.task.GeofenceCache;
import com.batch.android.model.result.ResultItem;
import com.batch.android.processing.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class BootCompletedTask implements Runnable
{
    private final Context context;
    private final ResultListener listener;

    public BootCompletedTask(Context context, ResultListener listener)
    {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void run()
    {
        try {
            List<ResultItem> results = new ArrayList<>();
            if (GeofenceCache.hasSaved(context)) {
                GeofenceCache.restore(context);
                results.add(new ResultItem("geofences"));
            }
            listener.onSuccess(results);
        } catch (RuntimeException e) {
            listener.onFailure(FailReason.UNEXPECTED_ERROR);
        }
    }
}
