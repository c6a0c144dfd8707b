// Stand-in for the after-sale testing service that the self-check API (app/selfcheck/api/SelfCheckApi)
// posts to, on the cloud stand-in's port (the app's MMKV setting SELF_CHECK_HOST points the API's
// vendor hosts at it). POST /mat/api carries the request wrapper in its "data" query: Base64 of the
// wrapper's JSON, whose header names the operation (method) and signs the body (MD5 of the app key,
// the body and the sign secret). It answers from the state it keeps: miTestingTool.validUser admits
// the operators it knows, miTestingTool.testingServiceInfo gives the ticket open for a device's SN,
// miTestingTool.testingResult stores a report under its device's open ticket. The partner inventory's
// POST /api/Inventory/testingResult takes the same wrapper (URL-encoded) in its JSON body's data and
// stores the report by SN.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import selfcheck.util.SelfCheckHelper
import java.util.Base64
import java.util.WeakHashMap

class SelfCheckCloud {
    /** Operators (user ids) allowed to use the testing tool. */
    val operators = HashSet<String>()

    /** Tickets open per device SN: the fields of the app's ExistIssueInfo. */
    val tickets = HashMap<String, Map<String, Any?>>()

    /** Reports received per device SN: each report's body (base and items) as sent. */
    val reports = HashMap<String, MutableList<Map<*, *>>>()

    /** Opens an after-sale ticket for the device [sn]; its bizId. */
    fun openTicket(sn: String) = synchronized(this) {
        val bizId = "T%06d".format(tickets.size + 1)
        tickets[sn] = mapOf(
            "bizId" to bizId, "imei" to "", "sn" to sn, "fsn" to "", "modelName" to "", "isWarranty" to true,
            "isLock" to false, "imeiStatus" to 0, "unlockStatus" to 0, "status" to "open", "msg" to "",
        )
        bizId
    }

    private val gson = Gson()

    /** The wrapper's header and body, or null when it can't be read or its sign does not hold. */
    private fun unwrap(data: String): Pair<Map<*, *>, Map<*, *>>? = runCatching {
        val wrapper = gson.fromJson(String(Base64.getDecoder().decode(data)), Map::class.java)
        val body = wrapper["body"] as String
        val header = wrapper["header"] as Map<*, *>
        val sign = java.security.MessageDigest.getInstance("MD5")
            .digest((SelfCheckHelper.headerPrefix + body + SelfCheckHelper.headerSuffix).toByteArray())
            .joinToString("") { "%02X".format(it) }
        if (header["sign"] != sign) null else header to gson.fromJson(body, Map::class.java)
    }.getOrNull()

    /** Answers a wrapped request: the answer's header code and description, and its body. */
    internal fun answer(data: String): Triple<Int, String, String> = synchronized(this) {
        val (header, body) = unwrap(data) ?: return Triple(400, "bad request or sign", "")
        val base = body["base"] as? Map<*, *>
        when (header["method"]) {
            "miTestingTool.validUser" ->
                if (body["miliao"] in operators) Triple(200, "ok", "") else Triple(403, "operator not allowed", "")
            "miTestingTool.testingServiceInfo" ->
                tickets[base?.get("sn")]?.let { Triple(200, "ok", gson.toJson(it)) } ?: Triple(404, "no ticket for this device", "")
            "miTestingTool.testingResult" -> {
                val sn = base?.get("sn") as? String
                if (tickets[sn]?.get("bizId") != base?.get("bizId")) return Triple(404, "no such ticket", "")
                reports.getOrPut(sn!!) { mutableListOf() }.add(body)
                Triple(200, "ok", "")
            }
            else -> Triple(404, "no such method", "")
        }
    }

    /** The partner inventory's testing result: the report is kept by its device's SN. */
    internal fun inventoryResult(data: String): Map<String, Any?> = synchronized(this) {
        val body = unwrap(java.net.URLDecoder.decode(data, "UTF-8"))?.takeIf { it.first["method"] == "miTestingTool.testingResult" }?.second
        val sn = (body?.get("base") as? Map<*, *>)?.get("sn") as? String
            ?: return mapOf("successful" to false, "code" to 400, "msg" to "bad request or sign", "data" to null)
        reports.getOrPut(sn) { mutableListOf() }.add(body)
        mapOf("successful" to true, "code" to 200, "msg" to "ok", "data" to mapOf("header" to mapOf("code" to 200, "desc" to "ok"), "body" to mapOf("sn" to sn)))
    }
}

private val selfCheckClouds = WeakHashMap<CloudServer, SelfCheckCloud>()

private fun json(exchange: HttpExchange, answer: Any) {
    val bytes = Gson().toJson(answer).toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json")
    exchange.sendResponseHeaders(200, bytes.size.toLong())
    exchange.responseBody.write(bytes)
}

/** This server's after-sale testing service (its routes are added on first use; it checks its callers' signs itself). */
val CloudServer.selfCheck: SelfCheckCloud
    get() = synchronized(selfCheckClouds) {
        selfCheckClouds.getOrPut(this) {
            SelfCheckCloud().also { cloud ->
                openRoute("/mat/api") { exchange, query ->
                    val (code, desc, body) = cloud.answer(query["data"].orEmpty())
                    json(exchange, mapOf("header" to mapOf("code" to code, "desc" to desc), "body" to body))
                }
                openRoute("/api/Inventory/testingResult") { exchange, _ ->
                    val data = Gson().fromJson(exchange.requestBody.reader().readText(), Map::class.java)?.get("data") as? String
                    json(exchange, cloud.inventoryResult(data.orEmpty()))
                }
            }
        }
    }
