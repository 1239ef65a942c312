/*
 * Closes the dialog on click; NavigationActivity uses it as the cancel button of its fail-action
 * alert.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final NavigationActivity host;

    DismissListener(NavigationActivity navigationActivity) {
        this.host = navigationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
