// Stand-in for the cloud's record of the app's push registrations (POST /passport/v1/apps: appName,
// appVersion, regId, platform), by the signed-in user who sent them.
package cloud

import com.google.gson.Gson
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

private val registrationsByServer = WeakHashMap<CloudServer, MutableMap<String, Map<*, *>>>()

/** This server's app registrations, the last one per user id (the request's userId cookie). */
val CloudServer.appRegistrations: MutableMap<String, Map<*, *>>
    get() = synchronized(registrationsByServer) {
        registrationsByServer.getOrPut(this) {
            ConcurrentHashMap<String, Map<*, *>>().also { registrations ->
                route("/passport/v1/apps") { exchange, _ ->
                    val userId = cookie(exchange, "userId")
                    val body = Gson().fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                    when {
                        exchange.requestMethod != "POST" -> reply(exchange, 405, null, "POST only")
                        userId.isNullOrEmpty() -> reply(exchange, 401, null, "not signed in")
                        (body?.get("regId") as? String).isNullOrEmpty() -> reply(exchange, 400, null, "regId missing")
                        else -> { registrations[userId] = body!!; reply(exchange, 200, true) }
                    }
                }
            }
        }
    }
