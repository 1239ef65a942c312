package com.batch.android.geofence.task;

import android.content.Context;

import com.batch.android.core.TaskExecutor;

/**
 * Utility dedicated to run background tasks serially.
 *
 */
public class SerialTaskRunner
{
	private BackgroundTask task;

	private boolean running = false;
	private boolean pending = false;

	/**
	 * Set the task to be run. It will be started when {@link #execute(Context)} will be called.
	 *
	 * @param task task
	 */
	protected void setTask(BackgroundTask task)
	{
		// Replacing the task does not interrupt a run in progress; the new task is picked up by
		// the next execute or by a pending rerun.
		this.task = task;
	}

	/**
	 * Execute the current task.
	 *
	 * If a task is already running, it will be run again once the current task is completed.
	 *
	 * @param context context
	 */
	public void execute(final Context context)
	{
		synchronized (this)
		{
			// Only the application context is captured by the runnable, so the caller's context is
			// not kept alive by the queued work.
			final Context applicationContext = context.getApplicationContext();

			if (task == null)
			{
				return;
			}

			if (!running)
			{
				running = true;
				// Captured under the lock so a later setTask cannot change which task this
				// submission runs.
				final BackgroundTask currentTask = task;

				Runnable r = new Runnable()
				{
					@Override
					public void run()
					{
						currentTask.runTask(applicationContext);
					}
				};

				TaskExecutor.getInstance(context).submit(r);
			}
			else
			{
				// Requests are coalesced: any number of calls while running produce a single rerun
				// of whatever task is current at that time.
				pending = true;
			}
		}
	}

	/**
	 * Called by {@link BackgroundTask#complete(Context)} when a task is finished.
	 *
	 * Clears the task if it is still the current one, then runs the current task again
	 * if a run had been requested while the previous one was running.
	 *
	 * @param task task
	 * @param context context
	 */
	void onTaskFinished(BackgroundTask task, Context context)
	{
		synchronized (this)
		{
			running = false;
			// Only cleared when unchanged, so a task set during the run survives and can be run by
			// the pending request.
			if (this.task == task)
			{
				this.task = null;
			}

			if (pending)
			{
				pending = false;
				// The lock is reentrant, so this nested execute runs while still holding it.
				execute(context);
			}
		}
	}

	/**
	 * Called by {@link BackgroundTask#start(Context)} when a task failed to complete.
	 *
	 * Runs the current task again if a run had been requested while the previous one was running.
	 */
	void onTaskAborted(BackgroundTask task, Context context)
	{
		synchronized (this)
		{
			// The task is kept here, so a later execute retries the same task.
			running = false;

			if (pending)
			{
				pending = false;
				execute(context);
			}
		}
	}
}
