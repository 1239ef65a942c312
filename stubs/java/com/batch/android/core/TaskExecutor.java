// Stand-in for the Batch SDK's task executor, which no registry serves: one background thread that
// runs the SDK's work in the order it was handed over.
package com.batch.android.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskExecutor
{
    private static TaskExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor()
    {
    }

    public static synchronized TaskExecutor getInstance(Context context)
    {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public Future<?> submit(Runnable task)
    {
        return executor.submit(task);
    }

    public void execute(Runnable task)
    {
        executor.execute(task);
    }
}
