/*
 * Callback invoked with an event name and three JSON objects.
 */
package bridge;

import org.json.JSONObject;

public interface JsBridgeHandler {
    void handle(String eventName, JSONObject eventCategories, JSONObject eventCate, JSONObject o);
}
