/*
 * Progress task for a program request that drives the fragment's progress overlay and reports the
 * outcome. onPreExecute sends an analytics event with the program title and shows a dimmed
 * overlay; onPostExecute hides it and shows a failure message or the server's message, but only
 * while the fragment is still added. Completion and cancellation both set favoriteTask back to
 * null.
 */
package unnamed;

import elleria.R;

import android.content.Context;
import android.text.TextUtils;

import java.util.function.Supplier;

final class ProgramDetailTask extends ProgressTask {
    final ProgramDetailBaseFragment fragment;

    ProgramDetailTask(ProgramDetailBaseFragment fragment, Context context, TaskListener taskListener, int programId) {
        super(context, taskListener, programId);
        this.fragment = fragment;
    }

    /** Runs another account request for the program (the e-mail alert) with the same progress and message. */
    ProgramDetailTask(ProgramDetailBaseFragment fragment, Supplier<TaskResult<ErrorBody>> request) {
        super(request);
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object res) {
        TaskResult result = (TaskResult) res;
        if (fragment.isAdded()) {
            fragment.progressView.hide(true);
            if (!result.success) {
                // A failure without server text falls back to the generic toast_fail_program
                // string.
                if (TextUtils.isEmpty(result.message)) {
                    fragment.showMessage(fragment.progressView, fragment.getString(R.string.toast_fail_program), 0);
                } else {
                    fragment.showMessage(fragment.progressView, result.message, 0);
                }
            } else if (!TextUtils.isEmpty(result.message)) {
                fragment.showErrorMessage(fragment.progressView, result.message, -1);
            }
        }
        fragment.favoriteTask = null;
    }

    @Override
    protected final void onPreExecute() {
        AnalyticsTracker.sendEvent(fragment.appContext, R.string.an_favorite_add_program, fragment.programLite.Title);
        // Black with alpha 0x99, about 60% opacity.
        fragment.progressView.setBackgroundColor("#99000000");
        fragment.progressView.show(true);
    }

    @Override
    protected final void onCancelled(Object result) {
        fragment.favoriteTask = null;
    }
}
