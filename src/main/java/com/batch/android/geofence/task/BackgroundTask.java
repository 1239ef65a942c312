package com.batch.android.geofence.task;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represent a background task. Must be passed to a {@link SerialTaskRunner}.
 *
 */
abstract public class BackgroundTask
{
	private AtomicBoolean running = new AtomicBoolean(false);
	private SerialTaskRunner taskRunner;

	/**
	 * Create a new background task attached to a runner.
	 *
	 * @param taskRunner task runner
	 */
	public BackgroundTask(SerialTaskRunner taskRunner)
	{
		this.taskRunner = taskRunner;
	}

	/**
	 * Run the task work.
	 *
	 * Do not call this method yourself, it will be run when {@link SerialTaskRunner#execute(Context)} is called.
	 *
	 * @param context context
	 */
	public void runTask(Context context)
	{
		// Clears the aborted flag at the start of every run, before the work can set it again.
		running.set(false);
		performWork(context);
	}

	/**
	 * Complete the current task. This will trigger the runner to run the task if it has been requested while it was running.
	 *
	 * @param context context
	 */
	public void complete(Context context)
	{
		// Must be called exactly once per run; otherwise the runner stays marked as running and
		// later executes only set pending.
		taskRunner.onTaskFinished(this, context);
	}

	/**
	 * Mark the task as aborted and notify the runner.
	 *
	 * Should be called when {@link #performWork(Context)} could not perform its work.
	 *
	 * @param context context
	 */
	public void start(Context context)
	{
		// Despite the name, this records an abort and lets the runner retry; isRunning returns
		// true afterwards.
		running.set(true);
		taskRunner.onTaskAborted(this, context);
	}

	/**
	 * Get the flag set by {@link #start(Context)} and cleared when the task is run.
	 *
	 * @return true if the task was aborted and has not been run since, false otherwise.
	 */
	public boolean isRunning()
	{
		return running.get();
	}

	/**
	 * Perform the work this task is meant to do.
	 *
	 * Implementations call {@link #complete(Context)} once finished, or {@link #start(Context)} if the work could not be performed.
	 *
	 * Do not call this method yourself directly, {@link #runTask(Context)} will.
	 *
	 * @param context context
	 */
	protected void performWork(Context context)
	{

	}
}
