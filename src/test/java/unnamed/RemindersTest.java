/*
 * Tests the reminder notifications' dismiss broadcast. setUp keeps the application context and its
 * NotificationManager in fields. The test posts two notifications and sends the dismiss broadcast
 * for one id. It then checks through Robolectric's NotificationManager shadow that only that one
 * is removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import elleria.R;
import elleria.ui.other.receiver.NotificationDismissReceiver;

/**
 * Program reminders: the alarm's notification and its dismissal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindersTest {

    private Context context;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A notification action sends the dismiss broadcast, which removes that notification only. */
    @Test
    public void dismissBroadcastCancelsTheNotification() {
        // The same builder is posted under ids 7 and 8, so the two notifications differ only by
        // their id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(R.drawable.push_notification_icon).setContentTitle("Show");
        NotificationHelper.showNotification(context, 7, builder, null);
        NotificationHelper.showNotification(context, 8, builder, null);

        // The explicit intent targets the receiver class, and the extra names the id to cancel.
        context.sendBroadcast(new Intent(context, NotificationDismissReceiver.class)
                .putExtra("extra_notification_id", 7));
        // Idles the main looper so the receiver's onReceive runs before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(shadowOf(notifications).getNotification(7));
        assertNotNull(shadowOf(notifications).getNotification(8));
        // A size of 1 shows that id 8 survived and that no other notification was posted.
        assertEquals(1, shadowOf(notifications).size());
    }
}
