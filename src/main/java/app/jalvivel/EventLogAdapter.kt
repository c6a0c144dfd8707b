/*
 * Forwards each event to LogDispatcher at info level, logging an empty string when the JSON is
 * null.
 */
package app.jalvivel

import app.ila.EventCallback
import com.volcengine.ck.logkit.LogDispatcher
import org.json.JSONObject

class EventLogAdapter : EventCallback {
    override fun onEvent(event: String, json: JSONObject?) {
        LogDispatcher.i(event,json?.toString()?:"")
    }

}
