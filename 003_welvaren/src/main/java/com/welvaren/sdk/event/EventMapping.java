/*
 * Reads one eventName and eventId pair from JSON; optString gives an empty string for a missing
 * key, and a null object leaves both fields unchanged.
 */
package com.welvaren.sdk.event;

import org.json.JSONObject;

class EventMapping {
    public String eventName;
    public String eventId;

    public EventMapping parse(JSONObject object) {
        if(object != null) {
            this.eventName = object.optString("eventName");
            this.eventId = object.optString("eventId");
        }

        return this;
    }
}
