// Stands in for the Brightcove player SDK's EventEmitter (no registry serves the SDK): the player's
// event bus; listeners are called on the emitting thread.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void on(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    /** Removes every listener of the type. */
    public void off(String type) {
        listeners.remove(type);
    }

    public void emit(String type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        Event event = new Event(type, Collections.<String, Object>emptyMap());
        for (EventListener listener : new ArrayList<>(list)) {
            listener.processEvent(event);
        }
    }
}
