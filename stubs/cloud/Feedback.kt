// Stand-in for the feedback service: the app's feedback submit (/feedback/v1/feedback, whose logs and
// photos were stored beforehand through the storage token), the voice feedback's log upload (signed
// with the speech cloud's token: a first upload files a feedback, one naming its id adds a log), the scene
// log upload that the scene service asks for (also signed with that token; kept by its request id) and
// the wear cloud's list of a user's feedback by question module (get_feedback_list_by_uid), all from
// the feedback this server keeps.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

class FeedbackDesk {
    /** One feedback as the user sent it: its id, the user, the question module it is filed under, and the fields sent. */
    class Feedback(val id: Long, val userId: String, val module: Int?, val time: String, val request: Map<*, *>)

    val feedback = mutableListOf<Feedback>()

    /** Log files uploaded with a feedback, by its id: each file's name and bytes. */
    val logs = HashMap<Long, MutableList<Pair<String, ByteArray>>>()

    /** Scene logs by the scene request's id: each upload's form fields and its file's name and bytes. */
    val sceneLogs = HashMap<String, MutableList<Pair<Map<String, String>, Pair<String, ByteArray>>>>()

    /** The question module each product's feedback is filed under (the wear cloud lists feedback by module). */
    val productModules = HashMap<String, Int>()

    internal fun submit(userId: String, request: Map<*, *>, module: Int? = productModules[request["productId"]?.toString()]): Long = synchronized(this) {
        val id = 10_000L + feedback.size + 1
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
        feedback += Feedback(id, userId, module, time, request)
        id
    }

    internal fun listOf(userId: String, modules: Set<Int>) = synchronized(this) {
        feedback.filter { it.userId == userId && it.module in modules }.sortedByDescending { it.id }
    }
}

private val desks = WeakHashMap<CloudServer, FeedbackDesk>()

/** The parts of a multipart form, by name: the file name (null for a text field) and the bytes. */
internal fun HttpExchange.multipart(): Map<String, Pair<String?, ByteArray>> {
    val boundary = requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
    return requestBody.readBytes().toString(Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
        val head = part.substringBefore("\r\n\r\n")
        val name = Regex("name=\"([^\"]+)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        name to (Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) to
            part.substringAfter("\r\n\r\n", "").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }.toMap()
}

private fun HttpExchange.userId(): String? = requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
    .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=")

/** This server's feedback; its endpoints answer from it (their routes are added on first use). */
val CloudServer.feedbackDesk: FeedbackDesk
    get() = synchronized(desks) {
        desks.getOrPut(this) {
            FeedbackDesk().also { desk ->
                route("/feedback/v1/feedback") { exchange, _ ->
                    val userId = exchange.userId() ?: return@route reply(exchange, 401, null, "unauthorized")
                    val request = Gson().fromJson(exchange.requestBody.reader().readText(), Map::class.java)
                    if (request == null || request["description"].toString().isBlank()) return@route reply(exchange, 400, null, "description missing")
                    desk.submit(userId, request)
                    reply(exchange, 200, mapOf("success" to true))
                }
                openRoute("/api/feedback/glasses/upload/oauth") { exchange, _ ->
                    if (!speech.authorized(exchange)) return@openRoute reply(exchange, 401, null, "unauthorized")
                    val parts = exchange.multipart()
                    val fields = parts.filterValues { it.first == null }.mapValues { it.value.second.toString(Charsets.UTF_8) }
                    val file = parts["file"] ?: return@openRoute reply(exchange, 400, null, "file missing")
                    val named = fields["feedbackId"]?.toLongOrNull()
                    val id = synchronized(desk) {
                        (if (named == null) desk.submit(fields["uuid"].orEmpty(), fields, fields["problemType"]?.toIntOrNull())
                        else named.takeIf { desk.feedback.any { it.id == named } } ?: return@openRoute reply(exchange, 404, null, "no such feedback"))
                            .also { desk.logs.getOrPut(it) { mutableListOf() } += file.first.orEmpty() to file.second }
                    }
                    val bytes = Gson().toJson(mapOf("code" to 0, "status" to "1", "result" to mapOf("feedbackId" to "$id"))).toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                }
                openRoute("/feedback/oauth/log/upload") { exchange, _ ->
                    if (!speech.authorized(exchange)) return@openRoute reply(exchange, 401, null, "unauthorized")
                    val parts = exchange.multipart()
                    val fields = parts.filterValues { it.first == null }.mapValues { it.value.second.toString(Charsets.UTF_8) }
                    val file = parts["file"] ?: return@openRoute reply(exchange, 400, null, "file missing")
                    synchronized(desk) { desk.sceneLogs.getOrPut(fields["request-id"].orEmpty()) { mutableListOf() } += fields to (file.first.orEmpty() to file.second) }
                    val bytes = Gson().toJson(mapOf("code" to 0, "message" to "ok", "data" to "true")).toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                }
                route("/glasses/stat/get_feedback_list_by_uid") { exchange, _ ->
                    val userId = exchange.userId() ?: return@route reply(exchange, 401, null, "unauthorized")
                    // A form with one field, data: module_ids, as "679, 680".
                    val form = exchange.requestBody.reader().readText()
                    val asked = Gson().fromJson(URLDecoder.decode(form.substringAfter("data=", ""), "UTF-8"), Map::class.java)
                    val modules = asked?.get("module_ids")?.toString().orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
                    val list = desk.listOf(userId, modules).map { mapOf("content" to it.request["description"], "feedbackId" to it.id, "inputTime" to it.time) }
                    reply(exchange, 0, mapOf("Data" to list), field = "result")
                }
            }
        }
    }
