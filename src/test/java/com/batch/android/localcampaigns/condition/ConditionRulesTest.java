/*
 * Checks which filters each kind of condition meets, through met, which turns one condition and
 * its observers into a string of 1s and 0s in observer order. Launch, session and campaign-event
 * conditions face the plain filters, events face name and label filters, regions face time-window
 * filters and a string faces id filters.
 */
package com.batch.android.localcampaigns.condition;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.batch.android.event2.EventObserver;
import com.batch.android.geofence.task.GeofenceConverter;
import com.batch.android.rules.filter.AudienceFilter;
import com.batch.android.rules.filter.EventFilter;
import com.batch.android.rules.filter.EventNameFilter;
import com.batch.android.rules.filter.IdFilter;
import com.batch.android.rules.filter.LocaleFilter;
import com.batch.android.rules.filter.SegmentFilter;
import com.batch.android.rules.filter.TimeWindowFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Which trigger (filter) each kind of condition meets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConditionRulesTest
{
    /**
     * Its order fixes which digit stands for which filter in the first test.
     */
    private static final EventObserver[] PLAIN = {new EventFilter(), new LocaleFilter(), new AudienceFilter(), new SegmentFilter()};

    private static String met(Condition condition, EventObserver... observers)
    {
        StringBuilder sb = new StringBuilder();
        for (EventObserver observer : observers) {
            sb.append(condition.evaluate(observer) ? '1' : '0');
        }
        return sb.toString();
    }

    @Test
    public void launchSessionAndCampaignEventsMeetTheirFilters()
    {
        // event, locale, audience, segment
        assertEquals("1100", met(new LaunchCondition(), PLAIN));
        // A session meets only the audience filter, and a campaign event meets each plain filter
        // except the locale one.
        assertEquals("0010", met(new SessionCondition(), PLAIN));
        assertEquals("1011", met(new CampaignEventCondition(), PLAIN));
        // A launch does not meet a named-event filter either.
        assertEquals("0", met(new LaunchCondition(), new EventNameFilter("E.X", null)));
    }

    @Test
    public void eventsMatchNameAndLabelIgnoringCase()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("label", "Prime");
        params.put("data", "{\"channel\":\"1\"}");
        EventCondition event = new EventCondition("E.WATCHED", params);
        EventDataCondition withData = new EventDataCondition(event);
        EventNameFilter anyLabel = new EventNameFilter("e.watched", null);
        EventNameFilter prime = new EventNameFilter("E.WATCHED", "prime");

        // The filter name e.watched still matches E.WATCHED, so names compare without case.
        assertEquals("10", met(event, anyLabel, prime)); // plain events carry no label
        // With data, the event's label Prime meets the label filter prime but not late.
        assertEquals("110", met(withData, anyLabel, prime, new EventNameFilter("E.WATCHED", "late")));
        // The data parameter, given as a string, is read back as a JSON object.
        assertEquals("1", withData.data.optString("channel"));
        assertEquals(true, EventDataCondition.isEvent(event));
        assertEquals(false, EventDataCondition.isEvent(new EventCondition("_GEOFENCE_ENTER", null)));
    }

    @Test
    public void regionsMeetTimeWindowOfTheirRegionAndTransition()
    {
        HashSet<String> paris = new HashSet<>(Collections.singleton("paris"));
        TimeWindowFilter enterOnly = new TimeWindowFilter(new GeofenceConverter("paris"), null, null, true, false);
        TimeWindowFilter exitOnly = new TimeWindowFilter(new GeofenceConverter("paris"), null, null, false, true);
        TimeWindowFilter other = new TimeWindowFilter(new GeofenceConverter("lyon"), null, null, true, true);
        Calendar now = Calendar.getInstance();
        // Gives the minute of the day twelve hours ahead: at 14:30, 870 + 720 = 1590, and 1590 %
        // 1440 = 150, which is 02:30. A window that starts and ends there is expected not to be
        // met now.
        long inTwelveHours = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 720) % 1440;
        TimeWindowFilter later = new TimeWindowFilter(new GeofenceConverter("paris"), inTwelveHours, inTwelveHours, true, true);

        // Null bounds still let the filters be met: an enter meets only its region's enter filter,
        // an exit only the exit one, and the lyon filter meets neither.
        assertEquals("1000", met(new RegionEnterCondition(paris, null), enterOnly, exitOnly, other, later));
        assertEquals("0100", met(new RegionExitCondition(paris, null), enterOnly, exitOnly, other, later));
        assertEquals("10", met(new StringCondition("shop"), new IdFilter("shop"), new IdFilter("bar")));
    }
}
