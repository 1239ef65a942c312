/*
 * Lays out the hour header for the grid's day on the UI thread. It hides the row's first child and
 * left-pads the horizontal scroll view by an offset derived from the timestamp. It then appends
 * one hour view for each hour from 0 through 25.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import java.util.Calendar;

import elleria.section.programgridhtml.ui.view.ViewHourTvGuide;

// Posted to the UI thread by JsBridge.setScope.
final class SetScopeRunnable implements Runnable {
    final ProgramGridFragment fragment;
    final long timestamp;
    final Activity activity;

    SetScopeRunnable(ProgramGridFragment fragment, long timestamp, Activity activity) {
        this.fragment = fragment;
        this.timestamp = timestamp;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            fragment.channelRow.getChildAt(0).setVisibility(View.GONE);
            fragment.channelRow.setGravity(Gravity.TOP);

            int startHour = 0;
            int endHour = 26;

            Calendar startCal = Calendar.getInstance();
            // timestamp is in seconds. It is converted to milliseconds, then truncated to local
            // midnight of the same day.
            startCal.setTimeInMillis(timestamp * 1000L);

            startCal.set(Calendar.HOUR_OF_DAY, startHour);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            long startSeconds = timestamp;
            long startTimeSeconds = startCal.getTimeInMillis() / 1000L;
            // This is the signed minute offset from timestamp to that midnight, scaled below at 5
            // per minute. A timestamp exactly at midnight gives 0 minutes and 0 pixels; one 10
            // minutes later gives -10 and -50.
            long minutesDiff = (startTimeSeconds - startSeconds) / 60L;

            long pixels = minutesDiff * 5L;
            int pixelsInt = (int) pixels;

            int startPixels = DeviceType.dpToPixels(fragment.getResources(), pixelsInt);

            fragment.horizontalScrollView.setPadding(startPixels, 0, 0, 0);

            // endHour is exclusive, so 26 views are added, with setHour receiving 0 through 25.
            for(int hour = startHour; hour < endHour; ++hour) {
                ViewHourTvGuide viewHour = new ViewHourTvGuide(activity);
                viewHour.setHour(hour);
                // Only the first hour's label can be hidden, and only when the offset is under 27,
                // which includes the zero offset of a midnight timestamp.
                if (hour == startHour && pixels < 27L) {
                    viewHour.hideHour();
                }
                fragment.channelRow.addView(viewHour);
            }

        }
    }
}
