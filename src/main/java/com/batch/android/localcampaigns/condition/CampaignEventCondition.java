/*
 * Accepts an observer for a campaign event only when it is an event, segment or audience filter,
 * answering true without asking the filter anything.
 */
package com.batch.android.localcampaigns.condition;

import com.batch.android.event2.EventObserver;
import com.batch.android.rules.filter.AudienceFilter;
import com.batch.android.rules.filter.EventFilter;
import com.batch.android.rules.filter.SegmentFilter;

/**
 * Campaign event condition
 */
public class CampaignEventCondition implements Condition
{

    /**
     * Match against campaign relative rules
     */
    @Override
    public boolean evaluate(EventObserver observer)
    {
        if (observer instanceof EventFilter)
        {
            return true;
        }
        else if (observer instanceof SegmentFilter)
        {
            return true;
        }
        else if (observer instanceof AudienceFilter)
        {
            return true;
        }

        // Any other observer type falls through to false, and so does null, since instanceof is
        // false for null.
        return false;
    }
}
