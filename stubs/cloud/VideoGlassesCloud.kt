// Stand-in for the app cloud's endpoints behind the video glasses (SV, model 65537) and their home:
// the template and tutorial catalogue (/video/v1/templates, /video/v1/templateCategories,
// /video/v1/tutorials), the glasses' bind through the device service (/device/v1/devices/{id}:bind,
// :bind:exchangeKeys, :bind:verify: an ECDH key agreement with the glasses, signed with the secret
// each device id was made with; the verify binds the device to the signed-in user with the token and
// IR keys it issues), unbind (:unbind), rename and frame (PUT /device/v1/devices/{id}), the live status the home
// polls (/video/v1/live/{id}/status: the live settings last posted, and the seconds since the start), and the firmware check (/ota/v1/devices/{id},
// /ota/v1/versions/{v}, /glasses/version/upgrade) over the firmware published per product, and the
// glasses' crash logs the app reports once uploaded (/device/stacktraces: their entries and stored file).
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.WeakHashMap
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class VideoGlassesCloud {
    /** Templates published, newest first: the fields of the app's VideoTemplate. */
    val templates = mutableListOf<Map<String, Any?>>()

    /** Tutorials published: category id and name, whether the home lists it, and the tutorial's fields. */
    private val tutorials = mutableListOf<Triple<Pair<Long, String>, Boolean, Map<String, Any?>>>()

    fun publishTutorial(categoryId: Long, categoryName: String, onHomePage: Boolean, tutorial: Map<String, Any?>) =
        synchronized(this) { tutorials += Triple(categoryId to categoryName, onHomePage, tutorial) }

    /** The secret each glasses' device id was made with (the glasses hold the same one). */
    val factorySecrets = HashMap<Long, ByteArray>()

    /** Binds under way, by bind id: the device, the server's key pair and random, then the keys issued. */
    private val binds = HashMap<Long, MutableMap<String, Any?>>()

    /** Firmware published per product id: the fields of the app's DeviceUpdateInfo, oldest first. */
    private val firmware = HashMap<String, MutableList<Map<String, Any?>>>()

    fun publishFirmware(productId: String, release: Map<String, Any?>) = synchronized(this) {
        firmware.getOrPut(productId) { mutableListOf() } += release + ("productId" to productId.toInt())
    }

    /** Crash logs of the glasses the app reported: their entries and the stored file's key. */
    val crashReports = mutableListOf<Map<*, *>>()

    internal fun handle(server: CloudServer, exchange: HttpExchange, query: Map<String, String>) {
        val path = exchange.requestURI.path
        val device = Regex("/device/v1/devices/(\\d+)(:.*)?").matchEntire(path)
        when {
            path == "/video/v1/templates" -> {
                // Pages of ten, from page 1; a category id narrows them.
                val page = query["page"]?.toIntOrNull() ?: 1
                val all = synchronized(this) { templates.toList() }
                    .filter { t -> query["categoryId"]?.let { t["categoryId"].toString() == it } ?: true }
                val from = ((page - 1) * PAGE).coerceIn(0, all.size)
                val to = minOf(all.size, from + PAGE)
                server.reply(exchange, 200, mapOf("more" to (to < all.size), "supportRuiDongTianDiSDK" to false, "results" to all.subList(from, to)))
            }
            path == "/video/v1/templateCategories" -> server.reply(exchange, 200,
                synchronized(this) { templates.map { it["categoryId"] }.distinct() }.map { mapOf("id" to it, "name" to "$it") })
            path == "/video/v1/tutorials" -> {
                val homeOnly = query["homePage"] == "true"
                val listed = synchronized(this) { tutorials.filter { !homeOnly || it.second } }
                server.reply(exchange, 200, listed.groupBy { it.first }.map { (category, items) ->
                    mapOf("categoryId" to category.first, "categoryName" to category.second, "tutorials" to items.map { it.third })
                })
            }
            path.matches(Regex("/video/v1/live/\\d+/status")) -> {
                // The live the app last posted for the device ("0" idle): its settings, and how long it has run.
                val live = synchronized(server) { server.liveSettings[path.split('/')[4].toLong()] }.orEmpty()
                val running = live["liveStatus"] == "1" || live["liveStatus"] == "2"
                val seconds = live["startedAt"]?.takeIf { running }?.let { (System.currentTimeMillis() - it.toLong()) / 1000 } ?: 0
                server.reply(exchange, 200, live.filterKeys { it != "startedAt" } + mapOf("liveStatus" to (live["liveStatus"] ?: "0"), "broadcastInSeconds" to seconds))
            }
            device != null -> device(server, exchange, device.groupValues[1].toLong(), device.groupValues[2])
            path == "/device/stacktraces" && exchange.requestMethod == "POST" -> {
                val report = gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                if (report?.get("aliyunFilePath") == null) return server.reply(exchange, 400, null, "no stored file")
                synchronized(this) { crashReports += report }
                server.reply(exchange, 200, true)
            }
            path.startsWith("/ota/v1/devices/") || path == "/glasses/version/upgrade" -> {
                val productId = query["productId"].orEmpty()
                val installed = decode(query["versions"])?.let { gson.fromJson(it, Map::class.java) }
                    ?.let { ((it["components"] as? List<*>)?.firstOrNull() as? Map<*, *>)?.get("version") as? String }
                val newer = synchronized(this) { firmware[productId].orEmpty().toList() }
                    .filter { installed == null || newerThan(it["version"] as String, installed) }
                val deviceId = if (path.startsWith("/ota/")) path.substringAfterLast('/').toLongOrNull() else null
                server.reply(exchange, 200, newer.takeLast(1).map { it + ("deviceId" to deviceId) })
            }
            path.startsWith("/ota/v1/versions/") -> {
                val version = decode(path.substringAfterLast('/'))
                val release = synchronized(this) { firmware[query["productId"].orEmpty()].orEmpty().firstOrNull { it["version"] == version } }
                    ?: return server.reply(exchange, 404, null, "no such version")
                server.reply(exchange, 200, release)
            }
            else -> server.reply(exchange, 404, null, "no such endpoint")
        }
    }

    /** The device service's calls on one device: bind steps, unbind, rename. */
    private fun device(server: CloudServer, exchange: HttpExchange, did: Long, action: String) {
        val userId = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=")
            ?: return server.reply(exchange, 401, null, "not signed in")
        val body = if (exchange.requestMethod == "GET") null else gson.fromJson(exchange.requestBody.reader().readText(), Map::class.java)
        val bound = synchronized(server) { server.serviceDevices.getOrPut(userId) { mutableListOf() } }
        when (action) {
            ":bind" -> {
                val secret = synchronized(this) { factorySecrets[did] } ?: return server.reply(exchange, 404, null, "unknown device")
                val randomDevice = body?.get("randomDevice") as? String ?: return server.reply(exchange, 400, null, "randomDevice missing")
                val keys = ecKeys()
                val randomServer = randomText(16)
                val bindId = synchronized(this) { (binds.keys.maxOrNull() ?: 0L) + 1 }
                synchronized(this) {
                    binds[bindId] = mutableMapOf("did" to did, "keys" to keys, "model" to body!!["model"], "sn" to body["sn"], "user" to userId,
                        "randoms" to (randomDevice to randomServer))
                }
                server.reply(exchange, 200, mapOf("bindId" to bindId, "publicTempKeyServer" to b64(keys.public.encoded), "randomServer" to randomServer,
                    "signServer" to b64(hmac(secret, keys.public.encoded, randomServer.toByteArray(), randomDevice.toByteArray()))))
            }
            ":bind:exchangeKeys" -> {
                // The glasses' key and sign: with the shared secret the server issues the device, token and IR keys and the OOB code.
                val bind = bindOf(body, did) ?: return server.reply(exchange, 404, null, "no such bind")
                val secret = synchronized(this) { factorySecrets.getValue(did) }
                val pubDevice = unb64(body!!["publicTempKeyDevice"])
                val (randomDevice, randomServer) = bind["randoms"] as Pair<*, *>
                if (!hmac(secret, pubDevice, (randomDevice as String).toByteArray(), (randomServer as String).toByteArray()).contentEquals(unb64(body["signDevice"]))) {
                    return server.reply(exchange, 403, null, "device sign mismatch")
                }
                val shared = sharedKey((bind["keys"] as KeyPair), pubDevice)
                val issued = mapOf("randomBind" to randomText(16), "oob" to oobOf(shared), "deviceKey" to b64(deviceKeyOf(shared)),
                    "tokenKey" to b64(randomBytes(16)), "irKey" to b64(randomBytes(16)))
                synchronized(this) { bind["shared"] = shared; bind["issued"] = issued }
                server.reply(exchange, 200, issued)
            }
            ":bind:verify" -> {
                // The glasses' bind sign over the bind random: the device is bound to the user, and its keys go to it encrypted.
                val bind = bindOf(body, did)?.takeIf { it["issued"] != null } ?: return server.reply(exchange, 404, null, "no such bind")
                @Suppress("UNCHECKED_CAST") val issued = bind["issued"] as Map<String, String>
                val shared = bind["shared"] as ByteArray
                if (!hmac(deviceKeyOf(shared), issued.getValue("randomBind").toByteArray(), did.toString().toByteArray()).contentEquals(unb64(body!!["bindSign"]))) {
                    return server.reply(exchange, 403, null, "bind sign mismatch")
                }
                synchronized(this) { binds.remove((body["bindId"] as String).toLong()) }
                synchronized(server) {
                    bound.removeAll { (it["deviceId"] as Number).toLong() == did }
                    bound += mapOf("deviceId" to did, "model" to bind["model"], "nickname" to "", "sn" to bind["sn"], "mac" to "", "sid" to "",
                        "tokenKey" to issued["tokenKey"], "irKey" to issued["irKey"])
                }
                val iv = randomText(12)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(shared.copyOf(16), "AES"), GCMParameterSpec(128, iv.toByteArray()))
                val keys = unb64(issued["tokenKey"]) + unb64(issued["irKey"])
                server.reply(exchange, 200, mapOf("encryptedData" to b64(cipher.doFinal(keys)), "iv" to iv))
            }
            ":unbind" -> server.reply(exchange, 200, synchronized(server) { bound.removeAll { (it["deviceId"] as Number).toLong() == did } })
            "" -> {
                if (exchange.requestMethod != "PUT") return server.reply(exchange, 404, null, "no such endpoint")
                // Only the fields sent change: the name, the eyeglass frame.
                val fields = body.orEmpty().entries.filter { it.key in listOf<Any?>("nickname", "glassesFrameKey") && it.value is String }
                    .associate { it.key as String to it.value }
                if (fields.isEmpty()) return server.reply(exchange, 400, null, "nothing to update")
                val renamed = synchronized(server) {
                    val i = bound.indexOfFirst { (it["deviceId"] as Number).toLong() == did }
                    if (i >= 0) bound[i] = bound[i] + fields
                    i >= 0
                }
                server.reply(exchange, 200, renamed)
            }
            else -> server.reply(exchange, 404, null, "no such endpoint")
        }
    }

    private fun bindOf(body: Map<*, *>?, did: Long) =
        synchronized(this) { binds[(body?.get("bindId") as? String)?.toLongOrNull()] }?.takeIf { it["did"] == did }

    companion object {
        private const val PAGE = 10
        private val gson = Gson()

        fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
        fun unb64(text: Any?): ByteArray = Base64.getDecoder().decode(text as String)
        private fun decode(text: String?) = text?.let { java.net.URLDecoder.decode(it, "UTF-8") }

        fun hmac(key: ByteArray, vararg parts: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); parts.forEach { update(it) }; doFinal() }

        fun ecKeys(): KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

        /** The bind's shared secret: ECDH of one side's key pair and the other side's public key. */
        fun sharedKey(own: KeyPair, otherPublic: ByteArray): ByteArray = KeyAgreement.getInstance("ECDH").run {
            init(own.private)
            doPhase(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(otherPublic)), true)
            hmac(generateSecret(), "sv-bind".toByteArray())
        }

        fun deviceKeyOf(shared: ByteArray) = hmac(shared, "device-key".toByteArray()).copyOf(16)

        /** The six digits the glasses show and the app confirms, from the shared secret. */
        fun oobOf(shared: ByteArray) = (java.nio.ByteBuffer.wrap(hmac(shared, "oob".toByteArray())).int.toLong() and 0xffffffffL).rem(1_000_000).toString().padStart(6, '0')

        fun randomBytes(n: Int) = ByteArray(n).also { SecureRandom().nextBytes(it) }
        fun randomText(n: Int) = (1..n).map { "abcdefghijklmnopqrstuvwxyz0123456789"[SecureRandom().nextInt(36)] }.joinToString("")

        /** Dotted versions compared part by part as numbers ("1.10" is newer than "1.9"). */
        private fun newerThan(a: String, b: String): Boolean {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            return false
        }
    }
}

private val videoGlassesClouds = WeakHashMap<CloudServer, VideoGlassesCloud>()

/** This server's video-glasses catalogue, binds and firmware; the endpoints answer from it (their routes are added on first use). */
val CloudServer.videoGlasses: VideoGlassesCloud
    get() = synchronized(videoGlassesClouds) {
        videoGlassesClouds.getOrPut(this) {
            VideoGlassesCloud().also { cloud ->
                val handler = { exchange: HttpExchange, query: Map<String, String> -> cloud.handle(this, exchange, query) }
                listOf("/video/v1/templates", "/video/v1/templateCategories", "/video/v1/tutorials", "/glasses/version/upgrade", "/device/stacktraces").forEach { route(it, handler) }
                listOf("/video/v1/live/*/status", "/device/v1/devices/*", "/ota/v1/devices/*", "/ota/v1/versions/*").forEach { route(it, handler) }
            }
        }
    }
