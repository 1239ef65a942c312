package com.batch.android.localcampaigns.condition;

import com.batch.android.event2.EventObserver;

/**
 * Condition interface
 */
public interface Condition
{
    /**
     * Match against an event definition
     * @param observer
     * @return TRUE if matching, FALSE otherwise
     */
    public boolean evaluate(EventObserver observer);
}
