package com.batch.android.geofence.task2;

import android.content.Context;

import com.batch.android.core.Logger;
import com.batch.android.geofence.task.GeofenceConverter;

import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Called when the add request finishes; on success it saves what was registered and marks the task
 * complete, on failure it marks the task aborted.
 */
class AddGeofencesCallback implements OnCompleteListener<Void>
{

    final AddGeofencesRunnable parent;
    final Context context;
    final List geofences;

    AddGeofencesCallback(AddGeofencesRunnable parent, Context context, List geofences) {
        this.parent = parent;
        this.context = context;
        this.geofences = geofences;
    }

    @Override
    public void onComplete(Task<Void> result)
    {

        Logger.info("Geofences.OnComplete (Add)");

        if (!result.isSuccessful())
        {
            // On failure nothing is saved and the task is aborted, so that the runner can run again.
            Logger.error(GeofenceErrors.getErrorMessage(result.getException()));
            parent.task.start(context);
        }
        else
        {
            if (context != null)
            {
                // Save the registered geofences lists, without the refresh geofence that leads the list
                GeofenceStore.saveRegistered(context, GeofenceConverter.convert(geofences.subList(1, geofences.size())));
                // Here the list holds the refresh geofence first, then the added ones.
                GeofenceManager.getInstance().updateActiveGeofences(geofences);

                parent.task.complete(context);
            }
        }
    }

}
