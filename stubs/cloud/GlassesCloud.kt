// Stand-in for the wear cloud's glasses certificate and product-config endpoints
// (/glasses/certificate/get_server_cert, /glasses/certificate/get_device_cert,
// /glasses/product/get_config_info_by_category): the server certificate it holds, the device
// certificates it issues (one per device id and signing request), and the product configs
// published per category.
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

    /** The certificate for this device and signing request: a new request gets a newly issued one. */
    internal fun issue(did: String, payload: String) = synchronized(this) {
        deviceCerts[did]?.takeIf { it.first == payload }?.second
            ?: "cert-$did-${UUID.randomUUID()}".also { deviceCerts[did] = payload to it }
    }
}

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
                route("/glasses/product/get_config_info_by_category") { exchange, _ ->
                    val asked = formJson(exchange)
                    reply(exchange, 0, mapOf("list" to cloud.productsOf(asked?.get("category") as? String)), field = "result")
                }
            }
        }
    }
