/*
 * Pairs an event name with string properties in a map that starts out empty.
 */
package com.dradaza.core.data.filters;

import java.util.HashMap;

public class EventModel
{
    public String eventName;
    public HashMap<String, String> eventProperties;

    public EventModel() {
        eventProperties = new HashMap<>();
    }
}
