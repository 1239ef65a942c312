/*
 * Cancels its dialog on click. It uses cancel rather than dismiss, so any cancel listener on the
 * dialog also runs.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
