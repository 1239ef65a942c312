package com.batch.android.rules.filter;

import com.batch.android.rules.event.Events.EventObserver;

public class AudienceFilter implements EventObserver
{
    
}
