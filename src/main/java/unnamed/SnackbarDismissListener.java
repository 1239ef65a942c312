/*
 * Click listener that holds one Snackbar and dismisses it; SnackbarHelper attaches it to the
 * snackbar's own view, so tapping the snackbar closes it.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.View;

final class SnackbarDismissListener implements View.OnClickListener {
    final Snackbar snackbar;

    SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        // Dismisses the snackbar.
        this.snackbar.dismiss();
    }
}
