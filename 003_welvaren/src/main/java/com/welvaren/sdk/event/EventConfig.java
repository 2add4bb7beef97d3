/*
 * Parses one entry of the event_config asset into a type string and a map from each sdk element's
 * eventName to its eventId, with EventMapping reading each element.
 */
package com.welvaren.sdk.event;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventConfig {
    public String type;
    public Map sdkEvents;

    public EventConfig parse(JSONObject object) {
        if(object != null) {
            this.sdkEvents = new HashMap();

            try {
                // getString throws when type is missing, and the catch then leaves type null and
                // the map empty. A failure partway through the sdk array keeps the pairs already
                // added.
                this.type = object.getString("type");
                JSONArray array = object.optJSONArray("sdk");
                if(array != null && array.length() > 0) {
                    for(int i = 0; i < array.length(); ++i) {
                        JSONObject sdk = array.getJSONObject(i);
                        EventMapping mapping = (new EventMapping()).parse(sdk);
                        // A later element with the same eventName replaces the earlier id.
                        this.sdkEvents.put(mapping.eventName, mapping.eventId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return this;
    }
}
