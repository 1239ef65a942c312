/*
 * Opens the device calendar's insert-event screen, prefilled with the program's broadcast as a
 * busy event titled "channel: title", and then sends the created_alert tag.
 */
package unnamed;

import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;

import java.util.Calendar;

final class CalendarAddClickListener implements View.OnClickListener {
    final ReminderDialogFragment fragment;

    CalendarAddClickListener(ReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        // Timestamp is in seconds, hence the factor 1000, and Duration is added as seconds; e.g.
        // timestamp 1000 and duration 3600 give an event from 1,000,000 ms to 4,600,000 ms.
        c.setTimeInMillis(fragment.program.Timestamp * 1000L);
        long beginTime = c.getTimeInMillis();
        c.add(Calendar.SECOND, fragment.program.Duration);
        long endTime = c.getTimeInMillis();
        final Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(Events.TITLE, fragment.program.Channel.Name + ": " + fragment.program.Title)
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
        fragment.startActivityForResult(intent, 0);
        CrmTagHelper.sendTag("created_alert", fragment.program.Title);
    }
}
