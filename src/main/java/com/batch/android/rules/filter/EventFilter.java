package com.batch.android.rules.filter;

import com.batch.android.rules.event.Events.EventObserver;

public class EventFilter implements EventObserver
{
}
