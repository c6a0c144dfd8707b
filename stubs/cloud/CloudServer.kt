// Stand-in for the app's cloud API, the server behind HostConfig's BASE_URL_NEW. A small HTTP
// server on this machine (JDK HttpServer) that answers the endpoints the app's jobs call from
// the state it keeps. Requests without the app's signed Authorization header get 401.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID

class CloudServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val gson = Gson()

    /** Storage credentials handed out, by user id; a user keeps the same ones until they expire. */
    private val stsTokens = HashMap<String, Map<String, Any>>()

    /** Published legal terms, by term code and language code: url, version, describe. */
    private val terms = HashMap<Pair<String, String>, Map<String, Any?>>()

    /** User-action records received, by user id: the action type and the record's detail JSON. */
    val userActions = HashMap<String, MutableList<Pair<Int, String>>>()

    /** Publishes a version of a legal term in one language; the newest published one is served. */
    fun publishTerms(termCode: String, languageCode: String, version: String, url: String) = synchronized(this) {
        terms[termCode to languageCode] = mapOf("url" to url, "version" to version, "describe" to null)
    }

    /** Upload tokens handed out (each names the upload URL), and the files stored through them, by key. */
    private val uploadTokens = HashSet<String>()
    val storedFiles = HashMap<String, ByteArray>()

    /** Verification codes sent by SMS, by phone number: what each phone would receive. */
    val sentCodes = HashMap<String, String>()

    /** Accounts by phone number, made on a phone's first sign-in: the AccountInfo fields. */
    private val accounts = HashMap<String, Map<String, Any?>>()

    /** Every request the server answered, as "METHOD path". */
    val requests = mutableListOf<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): CloudServer {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    override fun close() = server.stop(0)

    companion object {
        /** One server for a whole test run: RetrofitFactory keeps the first base URL it reads. */
        val shared: CloudServer by lazy { CloudServer().start() }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        synchronized(this) { requests.add("${exchange.requestMethod} $path") }
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("HEXA1-HMAC-SHA256 ") != true) {
            return reply(exchange, 401, null, "unauthorized")
        }
        val query = exchange.requestURI.query.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val userAction = Regex("/passport/v1/users/([^/]+)/actions/(\\d+)").matchEntire(path)
        when {
            userAction != null && exchange.requestMethod == "POST" -> {
                val body = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val detail = body?.get("detail") as? String ?: return reply(exchange, 400, null, "detail missing")
                synchronized(this) {
                    userActions.getOrPut(userAction.groupValues[1]) { mutableListOf() }
                        .add(userAction.groupValues[2].toInt() to detail)
                }
                reply(exchange, 200, true)
            }
            path == "/passport/v1/codes" && exchange.requestMethod == "POST" -> {
                val body = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val phone = body?.get("phone") as? String ?: return reply(exchange, 400, null, "phone missing")
                synchronized(this) { sentCodes[phone] = (100000..999999).random().toString() }
                reply(exchange, 200, true)
            }
            path == "/passport/v1/login" && exchange.requestMethod == "POST" -> {
                // identityType 1 signs in with an SMS code sent to the phone; each code works once.
                val body = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val phone = body?.get("identifier") as? String ?: return reply(exchange, 400, null, "identifier missing")
                if (body?.get("identityType") != "1") return reply(exchange, 400, null, "unsupported identity type")
                val account = synchronized(this) {
                    if (sentCodes[phone] == null || sentCodes[phone] != body?.get("credential")) return@synchronized null
                    sentCodes.remove(phone)
                    accounts.getOrPut(phone) {
                        mapOf(
                            "userId" to (accounts.size + 1001).toLong(),
                            "cUserId" to UUID.randomUUID().toString(),
                            "serviceToken" to UUID.randomUUID().toString(),
                            "passToken" to UUID.randomUUID().toString(),
                            "phone" to phone,
                        )
                    }
                } ?: return reply(exchange, 70016, null, "wrong verification code")
                reply(exchange, 200, account)
            }
            path == "/passport/v1/legal/terms" -> {
                val key = query["termCode"].orEmpty() to query["languageCode"].orEmpty()
                val published = synchronized(this) { terms[key] } ?: return reply(exchange, 404, null, "no such term")
                reply(exchange, 200, published)
            }
            path == "/feedback/v1/feedback/miToken" -> {
                val userId = query["userId"].orEmpty()
                if (userId.isEmpty()) return reply(exchange, 400, null, "userId missing")
                val uploadUrl = "$baseUrl/fds/upload/${UUID.randomUUID()}"
                synchronized(this) { uploadTokens.add(uploadUrl.substringAfterLast('/')) }
                reply(exchange, 200, mapOf("securityToken" to uploadUrl, "bucketName" to "feedback-$userId", "endpoint" to "$baseUrl/fds/"))
            }
            path.startsWith("/fds/upload/") && exchange.requestMethod == "POST" -> {
                // A multipart form: the "key" field names the object, the "file" part is its content.
                if (!synchronized(this) { uploadTokens.remove(path.substringAfterLast('/')) }) {
                    return reply(exchange, 403, null, "bad upload token")
                }
                val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
                val body = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
                val parts = body.split("--$boundary").map { it.substringAfter("\r\n\r\n", "") to it.substringBefore("\r\n\r\n") }
                val key = parts.firstOrNull { it.second.contains("name=\"key\"") }?.first?.removeSuffix("\r\n")
                val file = parts.firstOrNull { it.second.contains("name=\"file\"") }?.first?.removeSuffix("\r\n")
                if (key.isNullOrEmpty() || file == null) return reply(exchange, 400, null, "key or file missing")
                synchronized(this) { storedFiles[key] = file.toByteArray(Charsets.ISO_8859_1) }
                reply(exchange, 200, key)
            }
            path == "/feedback/v1/feedback/ststoken" -> {
                val userId = query["userId"].orEmpty()
                if (userId.isEmpty()) return reply(exchange, 400, null, "userId missing")
                val token = synchronized(this) {
                    stsTokens.getOrPut(userId) {
                        mapOf(
                            "accessKeyId" to "STS.$userId",
                            "accessKeySecret" to UUID.randomUUID().toString(),
                            "securityToken" to UUID.randomUUID().toString(),
                            "expireSecond" to 3600,
                            "expiration" to (System.currentTimeMillis() + 3_600_000).toString(),
                            "bucketName" to "feedback",
                            "endpoint" to baseUrl,
                        )
                    }
                }
                reply(exchange, 200, token)
            }
            else -> reply(exchange, 404, null, "no such endpoint")
        }
    }

    /** The app's RestResult envelope: code, message, data. */
    private fun reply(exchange: HttpExchange, code: Int, data: Any?, message: String = "ok") {
        val body = gson.toJson(mapOf("code" to code, "message" to message, "data" to data)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (code == 401) 401 else 200, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
