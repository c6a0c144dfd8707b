// Stand-in for the glasses' own LAN server (http://<glasses ip>:8080/v1/...), which the phone reaches
// over the glasses' hotspot or their Wi-Fi P2P group: a JDK HTTP server on a loopback address of this
// machine, which stands for the glasses' address. It answers from the log packages the glasses hold:
// the log lists (/v1/logs/, /v1/autologs/) name the newest package, /v1/logs/files/<name> serves it;
// and from the photos and recordings (.opus) the glasses hold ([media], their stand-in's): /v1/filelists lists them (name, size,
// MD5), /v1/files/<name> (and /v1/files/thumbnails/<name>) serves one, DELETE /v1/files/?id=<name> removes it;
// POST /v1/ota_package takes the firmware package the phone pushes (multipart "file") and hands it to [ota]
// (the glasses stand-in's takeOtaPackage), which installs it if an update awaits it, else it is refused.
package com.xiaomi.wearable.standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.MultipartReader
import okio.buffer
import okio.source

class GlassesLanServer(
    val ip: String,
    private val media: MutableMap<String, ByteArray> = LinkedHashMap(),
    private val ota: (ByteArray) -> Boolean = { false },
) : AutoCloseable {
    private val started = System.currentTimeMillis()

    /** Log packages the glasses made, by name, oldest first. */
    private val logs = LinkedHashMap<String, ByteArray>()

    /** Every request answered, as "METHOD path". */
    val requests = mutableListOf<String>()

    private val server = HttpServer.create(InetSocketAddress(ip, 8080), 0)

    /** The glasses pack a log for the phone to fetch. */
    fun packLog(name: String, content: ByteArray) = synchronized(this) { logs[name] = content }

    fun start(): GlassesLanServer {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (code, body) = synchronized(this) {
            requests += "${exchange.requestMethod} $path"
            when {
                path == "/v1/logs/" || path == "/v1/autologs/" ->
                    200 to Gson().toJson(mapOf("path" to (logs.keys.lastOrNull() ?: ""))).toByteArray()
                path.startsWith("/v1/logs/files/") -> logs[path.removePrefix("/v1/logs/files/")]?.let { 200 to it } ?: (404 to ByteArray(0))
                path == "/v1/filelists" -> 200 to Gson().toJson(media.entries.mapIndexed { i, (name, bytes) ->
                    mapOf("id" to i + 1, "identifier" to name, "fileName" to name, "url" to name, "thumbnailUrl" to "thumbnails/$name",
                        "mimeType" to if (name.endsWith(".opus")) "audio/ogg" else "image/jpeg", "size" to bytes.size, "fileAdded" to started, "fileModified" to started,
                        "md5sum" to java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) })
                }).toByteArray()
                exchange.requestMethod == "DELETE" && path == "/v1/files/" ->
                    (media.remove(exchange.requestURI.query.orEmpty().removePrefix("id="))?.let { 200 } ?: 404) to "ok".toByteArray()
                path.startsWith("/v1/files/") -> media[path.substringAfterLast('/')]?.let { 200 to it } ?: (404 to ByteArray(0))
                exchange.requestMethod == "POST" && path == "/v1/ota_package" -> {
                    val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=")
                    var file: ByteArray? = null
                    MultipartReader(exchange.requestBody.source().buffer(), boundary).use { reader ->
                        while (true) {
                            val part = reader.nextPart() ?: break
                            val bytes = part.body.readByteArray()
                            if ("name=\"file\"" in part.headers["Content-Disposition"].orEmpty()) file = bytes
                        }
                    }
                    (if (file?.let(ota) == true) 200 else 400) to ByteArray(0)
                }
                else -> 404 to ByteArray(0)
            }
        }
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    override fun close() = server.stop(0)
}
