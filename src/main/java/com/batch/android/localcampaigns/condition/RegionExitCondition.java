/*
 * Region-exit condition that leaves the decision to a time-window filter, passing itself in; any
 * other observer gives false.
 */
package com.batch.android.localcampaigns.condition;

import android.location.Location;

import com.batch.android.event2.EventObserver;
import com.batch.android.rules.filter.TimeWindowFilter;

import java.util.HashSet;

/**
 * Region exit condition
 */
public class RegionExitCondition extends RegionCondition
{

    public RegionExitCondition(HashSet<String> ids, Location center)
    {
        super(ids, center);
    }

    /**
     * Match against leave region rules
     */
    @Override
    public boolean evaluate(EventObserver observer)
    {
        if (observer instanceof TimeWindowFilter)
        {
            // The filter gets the whole condition, including its region ids, location and its type
            // as an exit condition.
            return ((TimeWindowFilter)observer).matches(this);
        }
        // Other observer types, and null, never match.
        return false;
    }
}
