package com.batch.android.geofence.task2;

import android.content.Context;

import com.batch.android.core.Logger;
import com.batch.android.geofence.task.GeofenceConverter;

import java.util.List;

import unnamed.TaskCompleteListener;
import unnamed.TaskResult;

/**
 * Called when the add request finishes; on success it saves what was registered and marks the task
 * complete.
 */
class AddGeofencesCallback implements TaskCompleteListener<Void>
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
    public void onComplete(TaskResult<Void> result)
    {

        Logger.info("Geofences.OnComplete (Add)");

        if (!result.b())
        {
            // On failure nothing is saved and the task is not completed.
            Logger.error(GeofenceErrors.getErrorMessage(result.e()));
        }
        else
        {
            if (context != null)
            {
                // Save the registered geofences lists
                GeofenceStore.saveRegistered(context, GeofenceConverter.convert(parent.task.geofences));
                // Here the list holds the refresh geofence first, then the added ones.
                GeofenceManager.getInstance().updateActiveGeofences(geofences);

                parent.task.complete(context);
            }
        }
    }

}
