/*
 * Abstract condition that an Event2 hands itself to from dispatch(), holding the JSON params it
 * was built with.
 */
package com.batch.android.event2;

import com.batch.android.json.JSONObject;

public abstract class EventCondition
{
    public JSONObject params;

    public EventCondition(JSONObject params)
    {
        this.params = params;
    }

    protected abstract boolean matches(Event2 event);
}
