// Stand-in for the cloud's sign-in sessions and its check of the app's request signature
// (HEXA1-HMAC-SHA256: an HMAC-SHA256 of the signed data, nonce and timestamp, keyed with the app's
// service secret followed by the token the cloud issued to the signed-in user).
package cloud

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The secret the app and its cloud share (CredentialCalculator's service secret). */
private const val SERVICE_SECRET = "YOUR_SERVICE_SECRET"

private val sessionsByServer = WeakHashMap<CloudServer, MutableMap<String, String>>()

/** This server's sessions: the token issued to each signed-in user id. */
val CloudServer.sessions: MutableMap<String, String>
    get() = synchronized(sessionsByServer) { sessionsByServer.getOrPut(this) { ConcurrentHashMap() } }

/** Signs a user in: a new token, which the user's requests are signed with from then on. */
fun CloudServer.newSession(userId: String): String = UUID.randomUUID().toString().also { sessions[userId] = it }

/** The value of the request's first cookie of that name. */
fun cookie(exchange: HttpExchange, name: String): String? =
    exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
        .firstOrNull { it.startsWith("$name=") }?.removePrefix("$name=")

/**
 * Whether the request is signed with the key of the user its userId cookie names (the service
 * secret alone without one): a JSON body is signed as it is, anything else by its sorted query.
 * The body stays readable for the endpoint.
 */
fun CloudServer.signatureHolds(exchange: HttpExchange): Boolean {
    val fields = Regex("(\\w+)=([^,\\s]+)").findAll(exchange.requestHeaders.getFirst("Authorization").orEmpty())
        .associate { it.groupValues[1] to it.groupValues[2] }
    val body = exchange.requestBody.readBytes()
    exchange.setStreams(body.inputStream(), null)
    val userId = cookie(exchange, "userId")
    val token = if (userId.isNullOrEmpty()) "" else sessions[userId] ?: return false
    val json = exchange.requestHeaders.getFirst("Content-Type")?.contains("json", ignoreCase = true) == true
    val data = if (json && body.isNotEmpty()) String(body, Charsets.UTF_8) else sortedQuery(exchange)
    val signed = when {
        data.isEmpty() -> ""
        exchange.requestMethod == "GET" -> "$data&"
        else -> "data=$data&"
    } + "nonce=${fields["nonce"]}&timestamp=${fields["timestamp"]}"
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec((SERVICE_SECRET + token).toByteArray(), "HmacSHA256")) }
    return mac.doFinal(signed.toByteArray()).joinToString("") { "%02x".format(it) } == fields["signature"]
}

/** The query's parameters, decoded, the first value of each name, sorted by name: name=value&... */
private fun sortedQuery(exchange: HttpExchange): String =
    exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        .distinctBy { it.first }.sortedBy { it.first }.joinToString("&") { "${it.first}=${it.second}" }
