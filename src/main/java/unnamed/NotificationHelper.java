/*
 * Posts a notification under the given id, after applying an optional style to the builder.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
    public static void showNotification(Context context, int id, NotificationCompat.Builder builder, NotificationCompat.Style style) {
        if (style != null)
            builder.setStyle(style);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The assert only runs when assertions are enabled; otherwise a null manager fails at
        // notify.
        assert notificationManager != null;
        notificationManager.notify(id, builder.build());
    }
}
