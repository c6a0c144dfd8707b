// Stand-in for the wear cloud's per-feature app settings (get_user_app_switch): the content the
// server keeps for each feature name (the "config" feature carries the glasses' cloud-picture
// config), as published to it.
package cloud

import com.google.gson.Gson
import java.net.URLDecoder
import java.util.WeakHashMap

private val switchesByServer = WeakHashMap<CloudServer, MutableMap<String, String>>()

/** This server's feature settings, by feature name; get_user_app_switch answers from them (its route is added on first use). */
val CloudServer.appSwitches: MutableMap<String, String>
    get() = synchronized(switchesByServer) {
        switchesByServer.getOrPut(this) {
            java.util.concurrent.ConcurrentHashMap<String, String>().also { features ->
                route("/glasses/setting/get_user_app_switch") { exchange, _ ->
                    val body = URLDecoder.decode(exchange.requestBody.reader().readText().substringAfter("data=", ""), "UTF-8")
                    val feature = Gson().fromJson(body, Map::class.java)?.get("feature_name") as? String
                    val content = feature?.let { features[it] }
                    if (content == null) reply(exchange, 404, null, "no such feature")
                    else reply(exchange, 0, mapOf("version" to 1, "content" to content, "state" to 1, "update_time" to 0, "is_gray" to false), field = "result")
                }
            }
        }
    }
