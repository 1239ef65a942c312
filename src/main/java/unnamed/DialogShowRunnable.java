/*
 * Runnable posted by BaseAppCompatActivity.showDialogSafely that shows the dialog with the
 * "dialog" tag.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

final class DialogShowRunnable implements  Runnable {
    final BaseAppCompatActivity activity;
    final DialogFragment dialog;

    DialogShowRunnable(final BaseAppCompatActivity activity, final DialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final FragmentManager fm = activity.getSupportFragmentManager();

        // Checked again because the activity may have started finishing or saved its state after
        // the post.
        if (!activity.isFinishing()) {
            // Showing commits a fragment transaction, which throws after state is saved, so the
            // dialog is dropped instead.
            if (!fm.isStateSaved()) {
                dialog.show(fm, "dialog");
            }
        }
    }
}
