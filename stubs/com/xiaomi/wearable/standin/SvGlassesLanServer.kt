// Stand-in for the video glasses' (SV) own LAN server (http://<glasses ip>:8080/v1/...), which the
// phone reaches over the hotspot the glasses open: a JDK HTTP server on a loopback address of this
// machine, which stands for the glasses' address. It answers from the media and crash logs the
// glasses hold: the file list (/v1/filelists), each file and its cover (/v1/files/<name>, from a
// byte offset when the phone resumes), deleting a file the phone has verified (DELETE /v1/files/?id=),
// the crash log list and its package (/v1/crashLog, /v1/logs/files/<name>), and the transfer state
// the phone reports (PUT /v1/transferState), and a firmware update: whether they take a package for
// the firmware they run (/v1/ota/checkOtaStatus/), and the package itself (/v1/ota/uploadOtaFile/),
// which they keep and install: they then run, and report over BLE, the version it carries.
package com.xiaomi.wearable.standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest

class SvGlassesLanServer(val ip: String) : AutoCloseable {
    /** A photo or video the glasses took: its list entry and content. */
    class Media(val id: Int, val name: String, val mimeType: String, val modified: Long, val content: ByteArray)

    /** Media the glasses hold, by id. */
    val media = LinkedHashMap<Int, Media>()

    /** Crash logs the glasses packed, by package name: the crash entries (meta, log) and the package. */
    private val crashLogs = LinkedHashMap<String, Pair<List<Map<String, String>>, ByteArray>>()

    /** Transfer states the phone reported, in order. */
    val transferStates = mutableListOf<String>()

    /** The firmware they run, and the last update package they received (its file name and bytes). */
    @Volatile var firmwareVersion = "1.0.0"
    @Volatile var otaPackage: Pair<String, ByteArray>? = null

    /** Every request answered, as "METHOD path". */
    val requests = mutableListOf<String>()

    private val server = HttpServer.create(InetSocketAddress(ip, 8080), 0)
    private val gson = Gson()

    /** The glasses take a photo or video; it is listed until the phone deletes it. */
    fun take(name: String, mimeType: String, modified: Long, content: ByteArray) = synchronized(this) {
        val id = (media.keys.maxOrNull() ?: 0) + 1
        media[id] = Media(id, name, mimeType, modified, content)
    }

    /** The glasses crash and pack the log. */
    fun crash(packageName: String, meta: String, log: String, content: ByteArray) =
        synchronized(this) { crashLogs[packageName] = listOf(mapOf("meta" to meta, "log" to log)) to content }

    fun start(): SvGlassesLanServer {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        var code = 200
        val body: ByteArray = synchronized(this) {
            requests += "${exchange.requestMethod} $path"
            when {
                path == "/v1/filelists" -> gson.toJson(media.values.map {
                    mapOf("fileName" to it.name, "id" to it.id, "md5sum" to md5(it.content), "mimeType" to it.mimeType, "size" to it.content.size,
                        "fileAdded" to it.modified, "fileModified" to it.modified, "thumbnailUrl" to it.name, "url" to it.name)
                }).toByteArray()
                path == "/v1/files/" && exchange.requestMethod == "DELETE" ->
                    (media.remove(query["id"]?.toIntOrNull())?.let { "true" } ?: "false").toByteArray()
                path.startsWith("/v1/files/") -> {
                    val found = media.values.firstOrNull { it.name == path.removePrefix("/v1/files/") }
                    if (found == null) { code = 404; ByteArray(0) } else {
                        // A resumed download asks for the bytes from an offset on.
                        val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
                        if (from > 0) {
                            code = 206
                            exchange.responseHeaders.add("Content-Range", "bytes $from-${found.content.size - 1}/${found.content.size}")
                        }
                        found.content.copyOfRange(from.coerceAtMost(found.content.size), found.content.size)
                    }
                }
                path == "/v1/crashLog" -> crashLogs.entries.lastOrNull()
                    ?.let { gson.toJson(mapOf("files" to it.value.first, "zipPath" to "/${it.key}")).toByteArray() }
                    ?: run { code = 404; ByteArray(0) }
                path.startsWith("/v1/logs/files/") -> crashLogs[path.removePrefix("/v1/logs/files/")]?.second ?: run { code = 404; ByteArray(0) }
                path == "/v1/transferState" && exchange.requestMethod == "PUT" -> {
                    transferStates += (gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)?.values?.firstOrNull()?.toString() ?: "")
                    "true".toByteArray()
                }
                // They take an update only for the firmware they run (600100002: another base version).
                path == "/v1/ota/checkOtaStatus/" -> otaStatus(exchange.requestHeaders.getFirst("baseVersion") == firmwareVersion)
                path == "/v1/ota/uploadOtaFile/" && exchange.requestMethod == "POST" -> {
                    val version = exchange.requestHeaders.getFirst("versionName")
                    if (version.isNullOrEmpty() || exchange.requestHeaders.getFirst("baseVersion") != firmwareVersion) otaStatus(false) else {
                        otaPackage = exchange.requestHeaders.getFirst("fileName").orEmpty() to exchange.requestBody.readBytes()
                        firmwareVersion = version
                        otaStatus(true)
                    }
                }
                else -> { code = 404; ByteArray(0) }
            }
        }
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    private fun otaStatus(valid: Boolean) = gson.toJson(mapOf("valid" to valid, "errCode" to if (valid) 0 else 600100002)).toByteArray()

    override fun close() = server.stop(0)
}
