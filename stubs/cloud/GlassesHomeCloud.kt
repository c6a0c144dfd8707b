// Stand-in for the cloud endpoints behind the glasses home's device jobs: the unbind
// (/glasses/home/unbind removes the glasses from the signed-in user's device list), the rename
// (/glasses/source/source_update keeps the glasses' new name in that list), the device details
// the home reports (/glasses/bind/update_device_info adds them, as the phone id, to the record), the firmware
// check (/ota-server/version/firmware/upgrade answers the newest firmware published for a model
// when it is newer than the version the glasses run; its package is served from /files/), the
// what's-new guide for a firmware version (/glasses/new_version_conf/get, asked with no sign-in), and, on a host of its
// own, the name check service the rename asks (/check/text: a name on its refused list is flagged,
// others pass).
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.WeakHashMap

class GlassesHomeCloud(private val server: CloudServer) {
    /** Newest firmware published per glasses model: its upgrade info (the cloud's field names). */
    private val firmware = HashMap<String, Map<String, Any?>>()

    /** What's-new pages per firmware version: title, content and image_url of each. */
    val whatsNew = HashMap<String, List<Map<String, String>>>()

    /** Publishes firmware [version] for [model]; the check offers it to glasses on an older version. */
    fun publishFirmware(model: String, version: String, pkg: ByteArray, desc: String = "") = synchronized(this) {
        val url = server.publishFile("firmware_${model}_$version.zip", pkg)
        val md5 = MessageDigest.getInstance("MD5").digest(pkg).joinToString("") { "%02x".format(it) }
        firmware[model] = mapOf(
            "model" to model, "versionCode" to version, "checksumAlgorithm" to "md5", "checksum" to md5,
            "versionDesc" to desc, "fileSize" to pkg.size, "downloadUrl" to url, "strategyCode" to 0,
        )
    }

    internal fun firmwareFor(model: String?, running: String?) = synchronized(this) {
        firmware[model]?.takeIf { newer(it["versionCode"] as String, running.orEmpty()) }
    }

    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}

private val homeClouds = WeakHashMap<CloudServer, GlassesHomeCloud>()
private val gson = Gson()

private fun userOf(exchange: HttpExchange) = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
    .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=")

private fun form(exchange: HttpExchange): Map<String, String> = exchange.requestBody.reader().readText().split('&')
    .filter { it.contains('=') }.associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

/** This server's glasses home endpoints; they answer from it (their routes are added on first use). */
val CloudServer.glassesHome: GlassesHomeCloud
    get() = synchronized(homeClouds) {
        homeClouds.getOrPut(this) {
            GlassesHomeCloud(this).also { cloud ->
                route("/glasses/home/unbind") { exchange, _ ->
                    val asked = gson.fromJson(form(exchange)["data"], Map::class.java)
                    val user = userOf(exchange) ?: return@route reply(exchange, 401, null, "not signed in")
                    if (unbindDevice(user, asked?.get("did") as? String ?: "")) {
                        reply(exchange, 0, mapOf("status" to 0), field = "result")
                    } else {
                        reply(exchange, 404, null, "device not bound")
                    }
                }
                route("/glasses/bind/update_device_info") { exchange, _ ->
                    val asked = gson.fromJson(form(exchange)["data"], Map::class.java)
                    val user = userOf(exchange) ?: return@route reply(exchange, 401, null, "not signed in")
                    val detail = (asked?.get("detail") as? Map<*, *>).orEmpty().entries.associate { "${it.key}" to it.value }
                    val updated = updateDeviceDetail(user, asked?.get("did") as? String ?: "", detail)
                    reply(exchange, if (updated) 0 else 404, mapOf("ret" to updated), field = "result")
                }
                route("/glasses/source/source_update") { exchange, _ ->
                    val asked = gson.fromJson(form(exchange)["data"], Map::class.java)
                    val user = userOf(exchange) ?: return@route reply(exchange, 401, null, "not signed in")
                    val renamed = renameDevice(user, asked?.get("sid") as? String ?: "", asked?.get("name") as? String ?: "")
                    reply(exchange, if (renamed) 0 else 404, renamed, field = "result")
                }
                route("/ota-server/version/firmware/upgrade") { exchange, _ ->
                    val asked = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                    val info = cloud.firmwareFor(asked?.get("model") as? String, asked?.get("versionCode") as? String)
                    // No newer firmware: the check answers without one.
                    reply(exchange, if (info == null) 404 else 0, info, if (info == null) "no new version" else "ok", field = "result")
                }
                // Asked with no user cookie (the what's-new service sends none): open to any caller.
                openRoute("/glasses/new_version_conf/get") { exchange, query ->
                    val asked = gson.fromJson(URLDecoder.decode(query["data"].orEmpty(), "UTF-8"), Map::class.java)
                    val pages = synchronized(cloud) { cloud.whatsNew[asked?.get("app_version")] }.orEmpty()
                    reply(exchange, 0, mapOf("content" to gson.toJson(pages)), field = "result")
                }
            }
        }
    }

/**
 * The name check service (another host than the cloud's, with no sign-in): a form whose "device"
 * field is the name; it answers {"data": true} for a refused name. The rename's CONTENT_CHECK_URL
 * setting points at [url].
 */
class ContentCheck {
    /** Device names it refuses. */
    val refusedNames: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    private val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/check/text") { exchange ->
            exchange.use {
                val refused = form(it)["device"] in refusedNames
                val body = gson.toJson(mapOf("code" to 0, "data" to refused)).toByteArray()
                it.sendResponseHeaders(200, body.size.toLong())
                it.responseBody.write(body)
            }
        }
        start()
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/check/text"

    companion object {
        val shared: ContentCheck by lazy { ContentCheck() }
    }
}
