// Stand-in for the app's cloud API, the server behind HostConfig's BASE_URL_NEW. A small HTTP
// server on this machine (JDK HttpServer) that answers the endpoints the app's jobs call from
// the state it keeps. Requests not signed with the signed-in user's key (Sessions.kt) get 401.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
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

    /** Nicknames users set, by user id. */
    val userNames = HashMap<String, String>()

    /** User ids whose sessions were ended through POST /passport/v1/logout. */
    val signedOut = HashSet<String>()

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
    internal val accounts = HashMap<String, Map<String, Any?>>()
    /** App releases published, by package name; check_upgrade offers the newest to older versions. */
    private val appReleases = HashMap<String, Map<String, Any?>>()

    /** Release files served for download (no signature asked, as from a file host), by name. */
    internal val releaseFiles = HashMap<String, ByteArray>()

    /** Push registrations (the reg request's fields), by device id; unreg removes them. */
    val pushRegistrations = HashMap<String, Map<*, *>>()

    /** Publishes an app release; forced releases leave users no choice but to update. */
    fun publishAppRelease(packageName: String, versionCode: Int, versionName: String, changeLog: String, apk: ByteArray, forced: Boolean = false) =
        synchronized(this) {
            val fileName = "${packageName}_$versionCode.apk"
            releaseFiles[fileName] = apk
            appReleases[packageName] = mapOf(
                "change_log" to changeLog, "size" to apk.size, "new_version" to if (forced) 2 else 1,
                "download_url" to "$baseUrl/files/$fileName", "new_version_name" to versionName, "new_version_code" to versionCode,
            )
        }

    /** Diet records by sid, dining and time (seconds): the record's fields as the app (or the health app) sent them. */
    internal val dietRecords = java.util.TreeMap<Triple<String, Int, Long>, Map<*, *>>(compareBy({ it.third }, { it.first }, { it.second }))

    /** Stream resolutions (with their bitrates) offered per glasses product, and each device's live settings as posted (its live status among them). */
    private val liveClarities = HashMap<String, List<Map<String, Any?>>>()
    val liveSettings = HashMap<Long, Map<String, String>>()

    /** Publishes the resolutions a product can stream at: resolution, resolutionHuman, videoBitRateList. */
    fun publishLiveClarities(productId: String, configList: List<Map<String, Any?>>) = synchronized(this) { liveClarities[productId] = configList }

    /** Glasses bound to each user id, in bind order: the fields of the app's source-device entries. */
    private val boundDevices = HashMap<String, MutableList<Map<String, Any?>>>()

    /** Binds a device to a user (what the bind endpoints do); get_source_list lists it from then on. */
    fun bindDevice(userId: String, device: Map<String, Any?>) = synchronized(this) {
        boundDevices.getOrPut(userId) { mutableListOf() }.add(device)
    }

    /** Unbinds a user's device by its id (sid): get_source_list no longer lists it. Whether one was bound. */
    fun unbindDevice(userId: String, sid: String) = synchronized(this) { boundDevices[userId]?.removeIf { it["sid"] == sid } == true }

    /** Renames a user's device (sid); the device list shows the new name. Whether one was bound. */
    fun renameDevice(userId: String, sid: String, name: String) = synchronized(this) {
        val list = boundDevices[userId] ?: return@synchronized false
        val i = list.indexOfFirst { it["sid"] == sid }
        if (i >= 0) list[i] = list[i] + ("name" to name)
        i >= 0
    }

    /** Adds [detail] to a user's device (sid) record, as the glasses' phone id. Whether one was bound. */
    fun updateDeviceDetail(userId: String, sid: String, detail: Map<String, Any?>) = synchronized(this) {
        val list = boundDevices[userId] ?: return@synchronized false
        val i = list.indexOfFirst { it["sid"] == sid }
        if (i >= 0) list[i] = list[i] + ("detail" to (list[i]["detail"] as? Map<*, *>).orEmpty() + detail)
        i >= 0
    }

    /** The devices a user has bound, as get_source_list lists them. */
    fun devicesOf(userId: String) = synchronized(this) { boundDevices[userId].orEmpty().toList() }

    /** Serves [bytes] under /files/ with no sign-in (as the app's own downloader fetches them); its URL. */
    fun publishFile(name: String, bytes: ByteArray) = synchronized(this) { releaseFiles[name] = bytes; "$baseUrl/files/$name" }

    /** Devices the device service has bound to each user id (the audio glasses): the app's BondDevice fields. */
    internal val serviceDevices = HashMap<String, MutableList<Map<String, Any?>>>()

    /** Binds a device through the device service; GET /device/v1/devices lists it from then on. */
    fun bindServiceDevice(userId: String, device: Map<String, Any?>) = synchronized(this) {
        serviceDevices.getOrPut(userId) { mutableListOf() }.add(device)
    }

    /** Live rooms by anchor open id: room_id, title, is_streaming, is_banned, and the live_key while a stream is open. */
    private val liveRooms = HashMap<String, MutableMap<String, Any?>>()

    /** Live grants by third_live_uuid: open_id, granted once the anchor opened the grant page, and the live_token then issued. */
    private val liveGrants = HashMap<String, MutableMap<String, Any?>>()

    /** Endpoints that other files under stubs/cloud add, by path; they answer through [reply]. */
    private val routes = HashMap<String, (HttpExchange, Map<String, String>) -> Unit>()

    fun route(path: String, handler: (HttpExchange, Map<String, String>) -> Unit) = synchronized(this) { routes[path] = handler }

    /** Endpoints of services on this host that check their callers' tokens themselves (a path ending in "/" names all under it). */
    private val openRoutes = HashMap<String, (HttpExchange, Map<String, String>) -> Unit>()

    fun openRoute(path: String, handler: (HttpExchange, Map<String, String>) -> Unit) = synchronized(this) { openRoutes[path] = handler }

    /** Every request the server answered, as "METHOD path". */
    val requests = mutableListOf<String>()

    /**
     * The port clients use. It relays to the HTTP server, percent-encoding the characters that the
     * JDK's strict URI parser refuses in a request line (the app sends raw JSON in some queries,
     * which web servers accept).
     */
    private val front = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))

    val baseUrl: String get() = "http://127.0.0.1:${front.localPort}"

    fun start(): CloudServer {
        // The glasses endpoints (products, certificates, binds) and the push registrations answer from the first request on.
        glasses
        appRegistrations
        speech
        accountCloud
        foodLibrary
        glassesHome
        audioGlasses
        posture
        videoGlasses
        selfCheck
        videoSite
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        thread(isDaemon = true) {
            while (true) {
                val client = runCatching { front.accept() }.getOrNull() ?: break
                val upstream = Socket("127.0.0.1", server.address.port)
                thread(isDaemon = true) { runCatching { relayRequests(client.getInputStream().buffered(), upstream.getOutputStream()); upstream.shutdownOutput() } }
                thread(isDaemon = true) { runCatching { relayResponses(upstream.getInputStream(), client.getOutputStream()) }; client.close(); upstream.close() }
            }
        }
        return this
    }

    /**
     * Relays the server's answers, naming the Content-Type and ETag headers as most servers write
     * them: the JDK server writes "Content-type" and "Etag", and the storage SDK looks headers up by
     * their exact names.
     */
    private fun relayResponses(input: java.io.InputStream, output: java.io.OutputStream) {
        val names = listOf("\r\nContent-type:", "\r\nEtag:").map { it.toByteArray() to it.replace("type", "Type").replace("Etag", "ETag").toByteArray() }
        val buffer = ByteArray(8192)
        var held = ByteArray(0)
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            val data = held + buffer.copyOf(n)
            for ((from, to) in names) for (i in 0..data.size - from.size) {
                if (from.indices.all { data[i + it] == from[it] }) to.copyInto(data, i)
            }
            // A header line cut by the read ("\r\nCon...") waits for the rest; a whole answer
            // never ends that way.
            val keep = names.maxOf { (from, _) ->
                (from.size - 1 downTo 3).firstOrNull { k -> k <= data.size && (0 until k).all { data[data.size - k + it] == from[it] } } ?: 0
            }
            output.write(data, 0, data.size - keep)
            output.flush()
            held = data.copyOfRange(data.size - keep, data.size)
        }
        output.write(held)
        output.flush()
    }

    private fun relayRequests(input: java.io.InputStream, output: java.io.OutputStream) {
        val requestLine = Regex("^[A-Z]+ \\S+ HTTP/1\\.1\r\n$")
        val line = java.io.ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) break
            line.write(b)
            if (b != '\n'.code && input.available() > 0) continue
            var text = line.toString(Charsets.ISO_8859_1)
            if (requestLine.matches(text)) {
                text = text.replace("{", "%7B").replace("}", "%7D").replace("[", "%5B").replace("]", "%5D").replace("|", "%7C")
            }
            output.write(text.toByteArray(Charsets.ISO_8859_1))
            output.flush()
            line.reset()
        }
    }

    override fun close() {
        front.close()
        server.stop(0)
    }

    companion object {
        /** One server for a whole test run: RetrofitFactory keeps the first base URL it reads. */
        val shared: CloudServer by lazy { CloudServer().start() }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        synchronized(this) { requests.add("${exchange.requestMethod} $path") }
        // The host's front page answers anyone, as a web host's does (the app's internet probe opens it).
        if (path == "/") return reply(exchange, 200, null)
        if (path.startsWith("/files/")) {
            val file = synchronized(this) { releaseFiles[path.removePrefix("/files/")] }
                ?: return reply(exchange, 404, null, "no such file")
            exchange.responseHeaders.add("Content-Type", "application/octet-stream")
            exchange.sendResponseHeaders(200, file.size.toLong())
            return exchange.responseBody.write(file)
        }
        if (path.startsWith("/live/grant/")) {
            // The anchor's grant page: opening it grants the stream asked for.
            synchronized(this) { liveGrants[path.removePrefix("/live/grant/")]?.set("granted", true) } ?: return reply(exchange, 404, null, "no such grant")
            return reply(exchange, 200, true)
        }
        synchronized(this) { openRoutes[path] ?: openRoutes.entries.firstOrNull { it.key.endsWith("/") && path.startsWith(it.key) }?.value }
            ?.let { return it(exchange, exchange.requestURI.query.orEmpty().split('&').filter { q -> '=' in q }.associate { q -> q.substringBefore('=') to q.substringAfter('=') }) }
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("OSS ") == true) return ossObject(exchange, path)
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("HEXA1-HMAC-SHA256 ") != true || !signatureHolds(exchange)) {
            return reply(exchange, 401, null, "unauthorized")
        }
        val query = exchange.requestURI.query.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val userAction = Regex("/passport/v1/users/([^/]+)/actions/(\\d+)").matchEntire(path)
        // A route's path may be a pattern; a "*" in it stands for one path segment.
        synchronized(this) { routes[path] ?: routes.entries.firstOrNull { (k, _) -> if ("*" in k) path.matches(Regex(k.split("*").joinToString("[^/]+") { Regex.escape(it) })) else Regex(k).matches(path) }?.value }
            ?.let { return it(exchange, query) }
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
            path == "/passport/v1/codes/verification" && exchange.requestMethod == "POST" -> {
                // The code stays valid after a check, so the following password reset can use it.
                val body = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val phone = body?.get("phone") as? String ?: return reply(exchange, 400, null, "phone missing")
                val sent = synchronized(this) { sentCodes[phone] }
                if (sent == null || sent != body?.get("code")) return reply(exchange, 70016, null, "wrong verification code")
                reply(exchange, 200, true)
            }
            path == "/passport/v1/login" && exchange.requestMethod == "POST" -> {
                // identityType 1 signs in with an SMS code sent to the phone (each code works once), 2 with the password a reset set.
                val body = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val phone = body?.get("identifier") as? String ?: return reply(exchange, 400, null, "identifier missing")
                if (body?.get("identityType") == "2") return passwordSignIn(exchange, phone, body["credential"])
                if (body?.get("identityType") != "1") return reply(exchange, 400, null, "unsupported identity type")
                val account = synchronized(this) {
                    if (sentCodes[phone] == null || sentCodes[phone] != body?.get("credential")) return@synchronized null
                    sentCodes.remove(phone)
                    // Each sign-in opens a session: its token is the key the account's requests are signed with.
                    val userId = (accounts[phone]?.get("userId") as? Long) ?: (accounts.size + 1001).toLong()
                    val token = newSession(userId.toString())
                    mapOf(
                        "userId" to userId, "cUserId" to (accounts[phone]?.get("cUserId") ?: UUID.randomUUID().toString()),
                        "serviceToken" to token, "passToken" to token, "miWearServiceToken" to token, "phone" to phone,
                    ).also { accounts[phone] = it }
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
            path == "/glasses/version/check_upgrade" -> {
                // data: the app's package, version code and name, and the glasses' firmware model and version.
                val asked = gson.fromJson(query["data"], Map::class.java) ?: return reply(exchange, 400, null, "data missing")
                val release = synchronized(this) { appReleases[asked["package_name"]] }
                val installed = (asked["version_code"] as? Number)?.toInt() ?: 0
                if (release == null || (release["new_version_code"] as Int) <= installed) {
                    reply(exchange, 200, mapOf("new_version" to -1), field = "result")
                } else {
                    reply(exchange, 200, release, field = "result")
                }
            }
            (path == "/glasses/mipush/reg" || path == "/glasses/mipush/unreg") && exchange.requestMethod == "POST" -> {
                // A form with one field, data: the registration as JSON.
                val form = exchange.requestBody.reader().readText()
                val data = java.net.URLDecoder.decode(form.substringAfter("data=", ""), "UTF-8")
                val fields = gson.fromJson(data, Map::class.java)
                val deviceId = fields?.get("deviceid") as? String ?: return pushReply(exchange, 1, "deviceid missing")
                synchronized(this) {
                    if (path.endsWith("/reg")) pushRegistrations[deviceId] = fields else pushRegistrations.remove(deviceId)
                }
                pushReply(exchange, 0, "ok")
            }
            path.matches(Regex("/video/v1/live/\\d+/config")) -> {
                val deviceId = path.split('/')[4].toLong()
                val asked = query.mapValues { java.net.URLDecoder.decode(it.value, "UTF-8") }
                if (exchange.requestMethod == "POST") {
                    // The fields sent replace those kept; a start (liveStatus 1) is timed from its post.
                    val started = if (asked["liveStatus"] == "1") mapOf("startedAt" to "${System.currentTimeMillis()}") else emptyMap()
                    synchronized(this) { liveSettings[deviceId] = liveSettings[deviceId].orEmpty() + asked + started }
                    return reply(exchange, 200, true)
                }
                val offered = synchronized(this) { liveClarities[asked["productId"]] } ?: return reply(exchange, 404, null, "no such product")
                // The device's current resolution and bitrate are marked chosen.
                val current = synchronized(this) { liveSettings[deviceId] }
                reply(exchange, 200, mapOf("screenOrientation" to asked["screenOrientation"], "configList" to offered.map { r ->
                    r + ("resolutionChosen" to (r["resolution"] == current?.get("resolution"))) +
                        ("videoBitRateList" to (r["videoBitRateList"] as List<*>).map { b -> @Suppress("UNCHECKED_CAST") (b as Map<String, Any?>) + ("videoBitRateChosen" to (b["videoBitRate"] == current?.get("videoBitRate"))) })
                }))
            }
            path == "/device/v1/devices" && exchange.requestMethod == "GET" -> {
                // models: the comma-separated model codes asked for; the signed-in user comes from the userId cookie.
                val userId = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
                    .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=")
                val models = java.net.URLDecoder.decode(query["models"].orEmpty(), "UTF-8").split(',').filter { it.isNotEmpty() }
                val devices = synchronized(this) { serviceDevices[userId].orEmpty().toList() }
                    .filter { models.isEmpty() || it["model"] in models }
                reply(exchange, 200, devices)
            }
            path == "/glasses/source/get_source_list" && exchange.requestMethod == "POST" -> {
                // data: model ("" for all), status and page_size; the signed-in user comes from the userId cookie.
                val asked = gson.fromJson(formData(exchange), Map::class.java) ?: return reply(exchange, 400, null, "data missing")
                val userId = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
                    .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=")
                val model = asked["model"] as? String
                val devices = synchronized(this) { boundDevices[userId].orEmpty().toList() }
                    .filter { model.isNullOrEmpty() || it["model"] == model }
                    .filter { asked["status"] == null || it["status"].toString() == (asked["status"] as Number).toInt().toString() }
                    .take((asked["page_size"] as? Number)?.toInt() ?: Int.MAX_VALUE)
                reply(exchange, 200, mapOf("list" to devices), field = "result")
            }
            path.startsWith("/glasses/live_streaming/") && exchange.requestMethod == "POST" -> liveStreaming(exchange, path.substringAfterLast('/'))
            path.startsWith("/glasses/data/") || path == "/glasses/statistics/batch_get_diet_summary" -> {
                // A form with one field, data: the request as JSON.
                val form = exchange.requestBody.reader().readText()
                val data = gson.fromJson(java.net.URLDecoder.decode(form.substringAfter("data=", ""), "UTF-8"), Map::class.java)
                    ?: return reply(exchange, 400, null, "data missing")
                fun key(r: Map<*, *>) = Triple(r["sid"].toString(), (r["dining"] as Number).toInt(), (r["time"] as Number).toLong())
                when (path.substringAfterLast('/')) {
                    "up_diet_records" -> synchronized(this) {
                        (data["data_list"] as List<*>).forEach { r -> @Suppress("UNCHECKED_CAST") (r as Map<String, Any?>); dietRecords[key(r)] = r + ("watermark" to System.currentTimeMillis()) }
                        reply(exchange, 0, mapOf("result" to true), field = "result")
                    }
                    "delete_diet_records" -> synchronized(this) {
                        (data["keys"] as List<*>).forEach { dietRecords.remove(key(it as Map<*, *>)) }
                        reply(exchange, 0, mapOf("result" to true), field = "result")
                    }
                    "get_diet_records_by_time" -> {
                        // dining 0 asks for every meal; next_key is the index of the page's first record.
                        val dining = (data["dining"] as Number).toInt()
                        val range = (data["start_time"] as Number).toLong()..(data["end_time"] as Number).toLong()
                        val found = synchronized(this) { dietRecords.filter { (k, _) -> k.third in range && (dining == 0 || k.second == dining) }.values.toList() }
                        val from = (data["next_key"] as? String)?.toIntOrNull() ?: 0
                        val to = minOf(found.size, from + ((data["limit"] as? Number)?.toInt() ?: 50))
                        val hasMore = to < found.size
                        reply(exchange, 0, mapOf("next_key" to if (hasMore) to.toString() else "", "has_more" to hasMore, "diet_records" to found.subList(from, to)), field = "result")
                    }
                    "batch_get_diet_summary" -> {
                        // Sums each day's records (level1 calories and nutrients of each food) in the key's zone.
                        val meals = listOf("breakfast", "breakfast_snack", "lunch", "lunch_snack", "dinner", "dinner_snack")
                        val nutrients = listOf("carbohydrate", "vitamins", "protein", "minerals", "fat", "dietary_fiber")
                        val summaries = (data["key_list"] as List<*>).map { k ->
                            k as Map<*, *>
                            val zone = java.time.ZoneOffset.ofTotalSeconds((k["zone_offset"] as Number).toInt())
                            val first = java.time.Instant.ofEpochSecond((k["time"] as Number).toLong()).atOffset(zone).toLocalDate()
                            val days = when (k["granularity"]) { "daily" -> 1L; "weekly" -> 7L; else -> first.lengthOfMonth().toLong() }
                            val daily = (0 until days).map { i ->
                                val start = first.plusDays(i).atStartOfDay().toEpochSecond(zone)
                                val foods = synchronized(this) { dietRecords.filterKeys { it.third in start until start + 86400 }.entries.toList() }.map { (key, r) ->
                                    key.second to (gson.fromJson(r["value"] as String, Map::class.java)["item_list"] as List<*>).map { (it as Map<*, *>)["level1"] as Map<*, *> }
                                }
                                fun total(field: String, dining: Int? = null) = foods.filter { dining == null || it.first == dining }
                                    .sumOf { (_, items) -> items.sumOf { (it[field] as? Number)?.toDouble() ?: 0.0 } }
                                mapOf("total_calorie" to total("calorie"), "is_empty" to foods.isEmpty(), "time" to start) +
                                    nutrients.associateWith { total(it) } + meals.mapIndexed { i, m -> "${m}_calorie" to total("calorie", i + 1) }
                            }
                            val calories = daily.filter { it["is_empty"] == false }.map { it["time"] to it["total_calorie"] as Double }
                            mapOf("key" to k, "summary" to mapOf(
                                "daily" to daily,
                                "max_calorie" to calories.maxByOrNull { it.second }?.let { mapOf("time" to it.first, "value" to it.second) },
                                "min_calorie" to calories.minByOrNull { it.second }?.let { mapOf("time" to it.first, "value" to it.second) },
                                "avg_calorie" to calories.takeIf { it.isNotEmpty() }?.let { mapOf("value" to it.sumOf { c -> c.second } / it.size) },
                            ))
                        }
                        reply(exchange, 0, mapOf("summaries" to summaries), field = "result")
                    }
                    else -> reply(exchange, 404, null, "no such endpoint")
                }
            }
            path == "/passport/v1/logout" && exchange.requestMethod == "POST" -> {
                val body = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val userId = body?.get("userId") as? String ?: return reply(exchange, 400, null, "userId missing")
                synchronized(this) { signedOut += userId }
                reply(exchange, 200, true)
            }
            path == "/passport/v1/name" && exchange.requestMethod == "PUT" -> {
                val body = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                val userId = body?.get("userId") as? String ?: return reply(exchange, 400, null, "userId missing")
                val name = body["userName"] as? String ?: return reply(exchange, 400, null, "userName missing")
                synchronized(this) { userNames[userId] = name }
                reply(exchange, 200, true)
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

    /** The "data" field of a form body (the app sends the JSON unencoded). */
    private fun formData(exchange: HttpExchange): String =
        java.net.URLDecoder.decode(exchange.requestBody.reader().readText().substringAfter("data=", ""), "UTF-8")

    /**
     * The live-streaming endpoints: the form's data is a query (platform, access-token, client_id)
     * whose own data field holds the request; the answer's data is the reply as a JSON string.
     */
    private fun liveStreaming(exchange: HttpExchange, action: String) {
        val query = gson.fromJson(formData(exchange), Map::class.java) ?: return reply(exchange, 400, null, "data missing")
        val asked = gson.fromJson(query["data"] as? String, Map::class.java) ?: return reply(exchange, 400, null, "request missing")
        if (action != "grant" && (query["access-token"] as? String).isNullOrEmpty()) return reply(exchange, 401, null, "access token missing")
        val openId = asked["open_id"] as? String
        val answer: Map<String, Any?> = synchronized(this) {
            when (action) {
                "room_info" -> {
                    // The anchor is the video site's account the token was issued to; its room is made on the first ask.
                    val anchor = videoSite.accountOf(query["access-token"] as String) ?: return reply(exchange, 401, null, "unknown access token")
                    val room = liveRooms.getOrPut(anchor.getValue("open_id")) { mutableMapOf("open_id" to anchor["open_id"], "room_id" to liveRooms.size + 1, "title" to "", "is_streaming" to false, "is_banned" to false) }
                    when (asked["type"]) {
                        "base" -> room.filterKeys { it != "live_key" }
                        "detail" -> mapOf("info" to mapOf(
                            "anchor_info" to anchor, "area" to mapOf("area_id_name" to ""),
                            "show" to mapOf("cover" to "", "desc" to "", "key_frame" to "", "live_start_time" to 0, "room_id" to room["room_id"], "title" to room["title"]),
                            "status" to mapOf("live_screen_type" to 0, "live_status" to if (room["is_streaming"] == true) 1 else 0),
                        ))
                        else -> return reply(exchange, 400, null, "unsupported room info type")
                    }
                }
                "grant_info" -> {
                    val uuid = asked["third_live_uuid"] as? String ?: return reply(exchange, 400, null, "third_live_uuid missing")
                    liveGrants[uuid] = mutableMapOf("open_id" to openId, "granted" to false)
                    mapOf("grant_url" to "$baseUrl/live/grant/$uuid")
                }
                "grant" -> {
                    val uuid = asked["live_uuid"] as? String
                    val grant = liveGrants[uuid]?.takeIf { it["open_id"] == openId && it["granted"] == true }
                        ?: return reply(exchange, 403, null, "not granted")
                    val token = grant.getOrPut("live_token") { UUID.randomUUID().toString() }
                    mapOf("act" to "grant", "biz_code" to openId, "open_id" to openId, "third_live_uuid" to uuid, "live_token" to token, "expire_in" to 7200)
                }
                "start" -> {
                    if (liveGrants.values.none { it["open_id"] == openId && it["live_token"] == asked["live_token"] }) return reply(exchange, 403, null, "bad live token")
                    val room = liveRooms.getOrPut(openId.orEmpty()) { mutableMapOf("open_id" to openId, "room_id" to liveRooms.size + 1, "title" to "", "is_banned" to false) }
                    val key = UUID.randomUUID().toString()
                    room["is_streaming"] = true
                    room["live_key"] = key
                    mapOf("push_url" to "rtmp://127.0.0.1/live/$key", "live_key" to key, "start_time" to System.currentTimeMillis() / 1000)
                }
                "end" -> {
                    val room = liveRooms.values.firstOrNull { it["live_key"] != null && it["live_key"] == asked["live_key"] }
                        ?: return reply(exchange, 404, null, "no such live")
                    room["is_streaming"] = false
                    room.remove("live_key")
                    mapOf("live_key" to asked["live_key"])
                }
                else -> return reply(exchange, 404, null, "no such endpoint")
            }
        }
        reply(exchange, 200, mapOf("data" to gson.toJson(answer)))
    }

    /** The push registration answer: code (0 is success), message, ret. */
    private fun pushReply(exchange: HttpExchange, code: Int, message: String) {
        val body = gson.toJson(mapOf("code" to code, "message" to message, "ret" to emptyMap<String, Any>())).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** The app's RestResult envelope: code, message, and data (result on the wear cloud's endpoints). */
    /** Multipart uploads under way in the storage service, by upload id: their parts by number. */
    private val ossUploads = HashMap<String, java.util.TreeMap<Int, ByteArray>>()

    /**
     * The storage service's object API (path style, /bucket/key) as the storage SDK's resumable
     * upload uses it: initiate, upload part, complete. Only credentials handed out by ststoken may
     * write; the finished object is stored under "bucket/key".
     */
    private fun ossObject(exchange: HttpExchange, path: String) {
        val accessKey = exchange.requestHeaders.getFirst("Authorization").removePrefix("OSS ").substringBefore(':')
        val token = exchange.requestHeaders.getFirst("x-oss-security-token")
        val known = synchronized(this) { stsTokens.values.any { it["accessKeyId"] == accessKey && it["securityToken"] == token } }
        if (!known) return ossReply(exchange, 403, "<Error><Code>InvalidAccessKeyId</Code></Error>")
        val name = path.removePrefix("/")
        val bucketAndKey = "<Bucket>${name.substringBefore('/')}</Bucket><Key>${name.substringAfter('/')}</Key>"
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val body = exchange.requestBody.readBytes()
        when {
            exchange.requestMethod == "POST" && "uploads" in query -> {
                val id = UUID.randomUUID().toString()
                synchronized(this) { ossUploads[id] = java.util.TreeMap() }
                ossReply(exchange, 200, "<InitiateMultipartUploadResult>$bucketAndKey<UploadId>$id</UploadId></InitiateMultipartUploadResult>")
            }
            exchange.requestMethod == "PUT" && "partNumber" in query -> {
                val parts = synchronized(this) { ossUploads[query["uploadId"]] }
                    ?: return ossReply(exchange, 404, "<Error><Code>NoSuchUpload</Code></Error>")
                synchronized(this) { parts[query.getValue("partNumber").toInt()] = body }
                exchange.responseHeaders.add("ETag", "\"${md5(body)}\"")
                ossReply(exchange, 200, "")
            }
            exchange.requestMethod == "POST" && "uploadId" in query -> {
                val parts = synchronized(this) { ossUploads.remove(query["uploadId"]) }
                    ?: return ossReply(exchange, 404, "<Error><Code>NoSuchUpload</Code></Error>")
                val content = parts.values.fold(ByteArray(0)) { all, part -> all + part }
                synchronized(this) { storedFiles[name] = content }
                ossReply(exchange, 200, "<CompleteMultipartUploadResult><Location>$baseUrl/$name</Location>$bucketAndKey<ETag>\"${md5(content)}\"</ETag></CompleteMultipartUploadResult>")
            }
            else -> ossReply(exchange, 400, "<Error><Code>InvalidRequest</Code></Error>")
        }
    }

    private fun md5(bytes: ByteArray): String =
        java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }

    private fun ossReply(exchange: HttpExchange, code: Int, xml: String) {
        val body = if (xml.isEmpty()) ByteArray(0) else "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$xml".toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/xml")
        exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    fun reply(exchange: HttpExchange, code: Int, data: Any?, message: String = "ok", field: String = "data") {
        val body = gson.toJson(mapOf("code" to code, "message" to message, field to data)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (code == 401) 401 else 200, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
