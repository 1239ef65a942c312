// Stand-in for the Batch SDK's foreground tracker, which no registry serves: follows the app's
// activities (the one in front, how many are started) and tells Batch when the app comes to the
// foreground; its context is the application's once Batch has started.
package com.batch.android.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.batch.android.Batch;

import java.lang.ref.WeakReference;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks
{
    private static final ForegroundTracker instance = new ForegroundTracker();

    private Context context;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedActivities;

    public static ForegroundTracker getInstance()
    {
        return instance;
    }

    /**
     * Follows the activities of this context's application (again when it is a new one).
     */
    public synchronized void start(Context context)
    {
        Context app = context.getApplicationContext();
        if (app == this.context) {
            return;
        }
        this.context = app;
        currentActivity = new WeakReference<>(null);
        startedActivities = 0;
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
        }
    }

    public Context getContext()
    {
        return context;
    }

    public Activity getCurrentActivity()
    {
        return currentActivity.get();
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        currentActivity = new WeakReference<>(activity);
        if (startedActivities++ == 0) {
            Batch.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        startedActivities = Math.max(0, startedActivities - 1);
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
