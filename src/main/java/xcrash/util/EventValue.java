package xcrash.util;

import java.util.Map;

import org.json.JSONObject;

/** Event property values as JSON, for crash reports. */
public final class EventValue {
    private EventValue() {
    }

    /** The map as a JSON object (values wrapped as JSONObject.wrap does), or null for a null map. */
    public static JSONObject toJson(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            } catch (org.json.JSONException e) {
                // A key that JSON cannot hold is left out.
            }
        }
        return json;
    }
}
