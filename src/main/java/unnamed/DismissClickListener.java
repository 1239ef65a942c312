/*
 * Negative button of the notifications-disabled dialog: it closes only that dialog and leaves the
 * reminder fragment showing.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ReminderDialogFragment fragment;

    DismissClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
