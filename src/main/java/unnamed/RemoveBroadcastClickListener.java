/*
 * Handles the broadcast dialog: option 0 cancels that program's alert and refreshes the list from
 * the scheduler; any other choice does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

final class RemoveBroadcastClickListener implements DialogInterface.OnClickListener {
    final BroadcastListFragment fragment;
    final ProgramSlot broadcast;

    RemoveBroadcastClickListener(BroadcastListFragment fragment, ProgramSlot broadcast) {
        this.fragment = fragment;
        this.broadcast = broadcast;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ProgramAlertScheduler.cancelAlert(this.fragment.appContext, this.broadcast.program.BroadcastId);
            // Re-reads the full list rather than removing one row.
            this.fragment.adapter.setItems(ProgramAlertScheduler.listAlerts(this.fragment.appContext));
        }

    }
}
