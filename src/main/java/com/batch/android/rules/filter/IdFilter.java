package com.batch.android.rules.filter;

import com.batch.android.localcampaigns.condition.StringCondition;
import com.batch.android.event2.EventObserver;

/**
 * ID Filter
 * Matches conditions whose tag equals the configured value
 */
public class IdFilter implements EventObserver
{
    
    private String value;
    
    public IdFilter(String value)
    {
        this.value = value;
    }
    
    public boolean matches(StringCondition e)
    {
        // Throws NullPointerException when value is null; a null tag on the condition simply does
        // not match.
        return value.equals(e.getTag());
    }
}
