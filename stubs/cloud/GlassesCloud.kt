// Stand-in for the wear cloud's glasses certificate, product-config and bind endpoints
// (/glasses/certificate/get_server_cert, /glasses/certificate/get_device_cert,
// /glasses/product/get_config_info_by_category, /glasses/bind/hello|ecdh|bind): the server
// certificate it holds, the device certificates it issues (one per device id and signing
// request), the product configs published per category, and the bind handshake (an ECDH key
// agreement with the glasses, signed with the bind secret each device id was made with; a bind
// issues the device's token and binds the device to the signed-in account).
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.UUID
import java.util.WeakHashMap

class GlassesCloud(@Volatile var serverCert: String = "") {
    /** Device certificates issued, by device id: the signing request and the certificate for it. */
    val deviceCerts = HashMap<String, Pair<String, String>>()

    /** Product configs by category, as the products endpoint lists them (the cloud's field names). */
    private val products = HashMap<String, MutableList<Map<String, Any?>>>()

    fun publishProduct(category: String, product: Map<String, Any?>) = synchronized(this) {
        products.getOrPut(category) { mutableListOf() }.add(product)
    }

    internal fun productsOf(category: String?) = synchronized(this) { products[category].orEmpty().toList() }

    /** The bind secret each device id was made with (the glasses hold the same one). */
    val bindSecrets = HashMap<String, ByteArray>()

    /** Binds under way, by bind index: the hello's fields, the server's key pair and random, then the shared key and token. */
    internal val binds = HashMap<String, MutableMap<String, Any?>>()

    /** The certificate for this device and signing request: a new request gets a newly issued one. */
    internal fun issue(did: String, payload: String) = synchronized(this) {
        deviceCerts[did]?.takeIf { it.first == payload }?.second
            ?: "cert-$did-${UUID.randomUUID()}".also { deviceCerts[did] = payload to it }
    }
}

private fun hmac(key: ByteArray, vararg parts: ByteArray): ByteArray =
    javax.crypto.Mac.getInstance("HmacSHA256").run { init(javax.crypto.spec.SecretKeySpec(key, "HmacSHA256")); parts.forEach { update(it) }; doFinal() }

private fun b64(bytes: ByteArray) = java.util.Base64.getUrlEncoder().encodeToString(bytes)
private fun unb64(text: Any?) = java.util.Base64.getUrlDecoder().decode(text as String)

/** The signed-in user id (the userId cookie). */
private fun userOf(exchange: HttpExchange) = exchange.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
    .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=")

private val glassesClouds = WeakHashMap<CloudServer, GlassesCloud>()
private val gson = Gson()

/** The request's "data" form field as JSON (sent either raw or URL-encoded). */
private fun formJson(exchange: HttpExchange): Map<*, *>? =
    gson.fromJson(URLDecoder.decode(exchange.requestBody.reader().readText().substringAfter("data=", ""), "UTF-8"), Map::class.java)

/** This server's glasses certificates and products; the endpoints answer from it (their routes are added on first use). */
val CloudServer.glasses: GlassesCloud
    get() = synchronized(glassesClouds) {
        glassesClouds.getOrPut(this) {
            GlassesCloud().also { cloud ->
                route("/glasses/certificate/get_server_cert") { exchange, _ ->
                    if (cloud.serverCert.isEmpty()) reply(exchange, 404, null, "no server certificate")
                    else reply(exchange, 0, mapOf("cert" to cloud.serverCert), field = "result")
                }
                route("/glasses/certificate/get_device_cert") { exchange, _ ->
                    val asked = formJson(exchange)
                    val did = asked?.get("did") as? String
                    val payload = asked?.get("payload") as? String
                    if (did.isNullOrEmpty() || payload.isNullOrEmpty()) reply(exchange, 400, null, "did or payload missing")
                    else reply(exchange, 0, mapOf("cert" to cloud.issue(did, payload)), field = "result")
                }
                route("/glasses/bind/hello") { exchange, _ ->
                    // The glasses' bind info and random: the server answers with its ECDH key and random, signed with the device's bind secret.
                    val asked = formJson(exchange) ?: return@route reply(exchange, 400, null, "data missing")
                    val did = asked["did"] as? String ?: ""
                    val secret = synchronized(cloud) { cloud.bindSecrets[did] } ?: return@route reply(exchange, 404, null, "unknown device")
                    val keys = java.security.KeyPairGenerator.getInstance("EC").apply { initialize(java.security.spec.ECGenParameterSpec("secp256r1")) }.generateKeyPair()
                    val random = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
                    val pub = keys.public.encoded
                    val index = UUID.randomUUID().toString()
                    synchronized(cloud) { cloud.binds[index] = mutableMapOf("hello" to asked, "keys" to keys, "random_s" to random) }
                    reply(exchange, 0, mapOf("bind_index" to index, "bind_did" to did, "pub_s" to b64(pub), "random_s" to b64(random),
                        "sign_s" to b64(hmac(secret, pub, random, unb64(asked["random_d"])))), field = "result")
                }
                route("/glasses/bind/ecdh") { exchange, _ ->
                    // The glasses' ECDH key and sign: with the shared key the server issues the device's token (encrypted for the glasses) and its confirm.
                    val asked = formJson(exchange) ?: return@route reply(exchange, 400, null, "data missing")
                    val bind = synchronized(cloud) { cloud.binds[asked["bind_index"]] } ?: return@route reply(exchange, 404, null, "no such bind")
                    val hello = bind["hello"] as Map<*, *>
                    val devicePub = unb64(asked["pub_d"])
                    val agreement = javax.crypto.KeyAgreement.getInstance("ECDH").apply {
                        init((bind["keys"] as java.security.KeyPair).private)
                        doPhase(java.security.KeyFactory.getInstance("EC").generatePublic(java.security.spec.X509EncodedKeySpec(devicePub)), true)
                    }
                    val shared = hmac(agreement.generateSecret(), "miwear-bind".toByteArray()).copyOf(16)
                    val randoms = arrayOf(bind["random_s"] as ByteArray, unb64(hello["random_d"]))
                    if (!hmac(shared, devicePub, *randoms).contentEquals(unb64(asked["sign_d"]))) return@route reply(exchange, 403, null, "device sign mismatch")
                    val token = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
                    synchronized(cloud) { bind["shared"] = shared; bind["token"] = token }
                    val bindKey = com.xiaomi.miot.ble.security.SecurityUtil.AESEncrypt(shared, ByteArray(12), token)
                    reply(exchange, 0, mapOf("device_key" to b64(hmac(shared, *randoms)), "oob_code" to 0, "bind_key" to b64(bindKey)), field = "result")
                }
                route("/glasses/bind/bind") { exchange, _ ->
                    // The glasses' bind sign over the token they took: the device is bound to the signed-in user, with that token.
                    val asked = formJson(exchange) ?: return@route reply(exchange, 400, null, "data missing")
                    val userId = userOf(exchange) ?: return@route reply(exchange, 401, null, "not signed in")
                    val bind = synchronized(cloud) { cloud.binds[asked["bind_index"]] }?.takeIf { it["token"] != null }
                        ?: return@route reply(exchange, 404, null, "no such bind")
                    val hello = bind["hello"] as Map<*, *>
                    val did = hello["did"] as String
                    val token = bind["token"] as ByteArray
                    if (!hmac(bind["shared"] as ByteArray, token, did.toByteArray()).contentEquals(unb64(asked["bind_sign"]))) {
                        return@route reply(exchange, 0, mapOf("ret" to 0, "success" to false), field = "result")
                    }
                    synchronized(cloud) { cloud.binds.remove(asked["bind_index"]) }
                    val now = System.currentTimeMillis() / 1000
                    bindDevice(userId, mapOf("sid" to did, "identifier" to did, "name" to ((asked["extra_values"] as? Map<*, *>)?.get("name") ?: ""),
                        "model" to hello["model"], "status" to "1", "create_time" to now, "update_time" to now,
                        "detail" to mapOf("beaconkey" to "", "encrypt_key" to com.xiaomi.wearable.utils.ByteUtil.byteToString(token), "irq_key" to "",
                            "last_bind_time" to now.toString(), "mac" to hello["mac"], "sn" to hello["sn"], "token" to "", "phone_id" to hello["phone_id"])))
                    reply(exchange, 0, mapOf("ret" to 1, "success" to true), field = "result")
                }
                route("/glasses/product/get_config_info_by_category") { exchange, _ ->
                    val asked = formJson(exchange)
                    reply(exchange, 0, mapOf("list" to cloud.productsOf(asked?.get("category") as? String)), field = "result")
                }
            }
        }
    }
