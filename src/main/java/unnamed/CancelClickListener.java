package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final CompatAlertDialog dialog;

    CancelClickListener(CompatAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // cancel(), not dismiss(), so the dialog's cancel listener fires.
        dialog.cancel();
    }
}
