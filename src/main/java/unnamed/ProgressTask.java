package unnamed;

import android.content.Context;

/**
 * Adds a program to the logged-in user's favourites (a like on the account API) in the background;
 * the subclass shows the progress and the outcome, a {@link TaskResult} of {@link ErrorBody}.
 */
abstract class ProgressTask extends CompatAsyncTask {

    private final Context context;
    private final TaskListener session;
    private final int programId;

    ProgressTask(Context context, TaskListener session, int programId) {
        this.context = context.getApplicationContext();
        this.session = session;
        this.programId = programId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return new AddLikeTask(context, session, programId).doInBackground();
    }
}
