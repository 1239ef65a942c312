/*
 * Matches region enter or exit conditions against a geofence tag and a minute-of-day window.
 * matches first rejects condition kinds that are not allowed, then conditions whose tags lack the
 * converter's region tag. It then checks that the current local minute of the day lies between the
 * two bounds, both inclusive.
 */
package com.batch.android.rules.filter;

import com.batch.android.localcampaigns.condition.RegionCondition;
import com.batch.android.localcampaigns.condition.RegionEnterCondition;
import com.batch.android.localcampaigns.condition.RegionExitCondition;
import com.batch.android.event2.EventObserver;
import com.batch.android.geofence.task.GeofenceConverter;

import java.util.Calendar;
import java.util.Date;

/**
 * Matches region conditions carrying the configured tag,
 * while the current minute of the day is within the configured window
 */
public class TimeWindowFilter implements EventObserver
{
    public GeofenceConverter tag;

    /**
     * The defaults of 0 and 1440 cover the whole day, because currentMinuteOfDay peaks at 23*60+59
     * = 1439.
     */
    private long startMinute = 0; //inclusive
    private long endMinute = 1440; //includes value

    private boolean allowEnter;
    private boolean allowExit;

    public TimeWindowFilter(GeofenceConverter tag, Long start, Long end, boolean allowEnter, boolean allowExit) {
        this.tag = tag;

        // A null bound keeps its default.
        if (start != null) {
            this.startMinute = start;
        }
        if (end != null) {
            this.endMinute = end;
        }

        this.allowEnter = allowEnter;
        this.allowExit = allowExit;
    }

    public boolean matches(RegionCondition c) {
        if (c instanceof RegionEnterCondition && !allowEnter) {
            return false;
        }
        if (c instanceof RegionExitCondition && !allowExit) {
            return false;
        }

        // Check Region Tag
        if (!c.tags.contains(tag.getRegionTag())) {
            return false;
        }
        // Check time window

        long minuteInDay = this.currentMinuteOfDay();
        // Example: at 09:30 the minute is 9*60+30 = 570, which falls inside a window of 540 to
        // 600.
        return (minuteInDay >= this.startMinute  && minuteInDay <= this.endMinute);
    }

    private long currentMinuteOfDay() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        return (calendar.get(Calendar.HOUR_OF_DAY) * 60) +
                calendar.get(Calendar.MINUTE);
    }

}
