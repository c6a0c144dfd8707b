// Stand-in for the glasses' own LAN server (http://<glasses ip>:8080/v1/...), which the phone reaches
// over the glasses' hotspot or their Wi-Fi P2P group: a JDK HTTP server on a loopback address of this
// machine, which stands for the glasses' address. It answers from the log packages the glasses hold:
// the log lists (/v1/logs/, /v1/autologs/) name the newest package, /v1/logs/files/<name> serves it.
package com.xiaomi.wearable.standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class GlassesLanServer(val ip: String) : AutoCloseable {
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
                else -> 404 to ByteArray(0)
            }
        }
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    override fun close() = server.stop(0)
}
