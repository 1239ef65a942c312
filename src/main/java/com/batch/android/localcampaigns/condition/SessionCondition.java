/*
 * Accepts only audience filters, returning true without consulting them; any other observer, or
 * null, yields false.
 */
package com.batch.android.localcampaigns.condition;

import com.batch.android.event2.EventObserver;
import com.batch.android.rules.filter.AudienceFilter;

/**
 * Session condition
 */
public class SessionCondition implements Condition
{
    /**
     * Match against session-relative rules
     */
    @Override
    public boolean evaluate(EventObserver observer)
    {
        if (observer instanceof AudienceFilter)
        {
            return true;
        }

        return false;
    }
}
