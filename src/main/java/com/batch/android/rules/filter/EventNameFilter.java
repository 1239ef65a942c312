package com.batch.android.rules.filter;

import com.batch.android.json.JSONObject;
import com.batch.android.event2.EventObserver;

import java.util.Locale;

/**
 * Filters events based on the name and value
 */
public class EventNameFilter implements EventObserver
{
    public String name;
    public String value;

    public EventNameFilter(String eventName, String eventValue) {
        // Stored upper-cased, but matching ignores case anyway, so this only normalises the public
        // field.
        this.name = eventName.toUpperCase(Locale.US);
        this.value = eventValue;
    }

    /**
     * @param eventName event name, compared ignoring case
     * @param eventValue event value, compared ignoring case when a value is set
     * @param data unused
     */
    public boolean matches(String eventName, String eventValue, JSONObject data) {
        if (!this.name.equalsIgnoreCase(eventName)) {
            return  false;
        }

        // A null value acts as a wildcard: any value, including null, matches once the name does.
        if (this.value == null) {
            return true;
        }

        // Both sides are compared ignoring case; a null eventValue never matches a set value.
        return this.value.equalsIgnoreCase(eventValue);
    }
}
