package unnamed;

import android.os.AsyncTask;

/**
 * AsyncTask whose executeCompat runs at most once, on the shared thread pool.
 */
public abstract class CompatAsyncTask<Param, Progress, Result>
        extends AsyncTask<Param, Progress, Result> {
    @SafeVarargs
    public final void executeCompat(final Param... params) {
        // A task that already started is skipped instead of throwing IllegalStateException, as
        // execute would.
        if (getStatus() == AsyncTask.Status.PENDING) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
