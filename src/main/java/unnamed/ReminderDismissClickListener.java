/*
 * Cancel button of the reminder dialog when an alert already exists: it cancels the alert for the
 * program's broadcast id and dismisses the dialog, ignoring clicks once the fragment is no longer
 * added.
 */
package unnamed;

import android.view.View;

final class ReminderDismissClickListener implements View.OnClickListener {
    final ReminderDialogFragment fragment;

    ReminderDismissClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        if (!fragment.isAdded()) {
            return;
        }
        ProgramAlertScheduler.cancelAlert(fragment.appContext, fragment.program.BroadcastId);
        fragment.dismissAllowingStateLoss();
    }
}
