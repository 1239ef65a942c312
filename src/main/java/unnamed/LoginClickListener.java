/*
 * Opens the login screen from the dialog's button, then dismisses the dialog. The result comes
 * back with request code 1337, to the fragment while it is still added and otherwise to the
 * activity. A context that is not an Activity starts the login without expecting a result.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    final Context context;
    final Fragment mediaPlayer;
    final AlertDialog dialog;

    LoginClickListener(Context context,
                              Fragment mediaPlayer, AlertDialog dialog) {
        this.context = context;
        this.mediaPlayer = mediaPlayer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intentLogin = ActivityIntents.loginIntent(context);

        if (mediaPlayer != null && mediaPlayer.isAdded()) {
            mediaPlayer.startActivityForResult(
                    intentLogin, 1337);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(
                    intentLogin, 1337);
        } else {
            context.startActivity(intentLogin);
        }

        // Dismiss rather than cancel, so the dialog's cancel runnable does not run.
        dialog.dismiss();
    }
}
