/*
 * Accepts event filters and locale filters outright, returning true without querying them; every
 * other observer, null included, yields false.
 */
package com.batch.android.localcampaigns.condition;

import com.batch.android.event2.EventObserver;
import com.batch.android.rules.filter.EventFilter;
import com.batch.android.rules.filter.LocaleFilter;

/**
 * Launch condition
 */
public class LaunchCondition implements Condition
{

    /**
     * Match against launch condition relative rules
     */
    @Override
    public boolean evaluate(EventObserver observer)
    {
        if (observer instanceof EventFilter)
        {
            return true;
        }
        else if (observer instanceof LocaleFilter)
        {
            return true;
        }

        return false;
    }
}
