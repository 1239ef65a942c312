/*
 * Handles the result of removing the old geofences. On success it clears GeofenceStore. On
 * failure, or when there is no application context, it calls task.start instead. It releases the
 * shared semaphore on every path so that AddGeofencesRunnable can proceed.
 */
package com.batch.android.geofence.task2;

import android.content.Context;

import com.batch.android.core.Logger;

import java.util.concurrent.Semaphore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ClearGeofencesCallback implements OnCompleteListener<Void>
{
    final Semaphore semaphore;
    final RegisterGeofencesTask task;
    final Context context;
    final Context appContext;

    ClearGeofencesCallback(RegisterGeofencesTask task, Context context, Context appContext, Semaphore semaphore)
    {
        this.task = task;
        this.context = context;
        this.appContext = appContext;
        this.semaphore = semaphore;
    }

    @Override
    public void onComplete(Task<Void> result)
    {

        if (!result.isSuccessful())
        {
            Logger.error("Can't clear geofences list (error :" + GeofenceErrors.getErrorMessage(result.getException()) + "), maybe Settings->Location->Mode is not set to High Accuracy");

            task.start(context);
        }
        else if (appContext != null)
        {
            GeofenceStore.clear(appContext);
        }
        else
        {
            Logger.error("Can't clear geofences list : Application Context is null");

            task.start(appContext);
        }
        // Done after every branch; without it AddGeofencesRunnable would wait the full 20 seconds
        // and then call task.start.
        semaphore.release();
    }
}
