/*
 * Positive button of the notifications-disabled dialog. It builds an intent to this app's own
 * notification settings, starts it from the reminder fragment, and then closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    final ReminderDialogFragment fragment;

    NotificationSettingsClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ReminderDialogFragment rdf = fragment;
        final Context context = fragment.appContext;

        Intent intent;
        // From Lollipop on, the app notification settings screen is targeted, and the package is
        // passed both under the app_package/app_uid extras and under the Oreo extra key. Below
        // Lollipop, the general app details screen is opened instead.
        if (DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            // Fix for Oreo
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addCategory("android.intent.category.DEFAULT");
        }
        rdf.startActivity(intent);
        dialog.dismiss();
    }
}
