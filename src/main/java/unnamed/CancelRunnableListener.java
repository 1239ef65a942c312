/*
 * Runs a given task when a dialog is cancelled, posted to the UI thread of the activity. When the
 * context is not an Activity, the task is skipped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class CancelRunnableListener implements DialogInterface.OnCancelListener {

    final Context context;
    final Runnable runnable;

    CancelRunnableListener(Context context, Runnable runnable) {
        this.context = context;
        this.runnable = runnable;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        }
    }
}
