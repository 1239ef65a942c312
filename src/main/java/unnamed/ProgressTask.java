package unnamed;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Runs an account request for a program in the background: by default the logged-in user's
 * favourite (a like on the account API), or the request given, such as an e-mail alert; the
 * subclass shows the progress and the outcome, a {@link TaskResult} of {@link ErrorBody}.
 */
abstract class ProgressTask extends CompatAsyncTask {

    private final Supplier<TaskResult<ErrorBody>> request;

    ProgressTask(Context context, TaskListener session, int programId) {
        this(new AddLikeTask(context, session, programId)::doInBackground);
    }

    ProgressTask(Supplier<TaskResult<ErrorBody>> request) {
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return request.get();
    }
}
