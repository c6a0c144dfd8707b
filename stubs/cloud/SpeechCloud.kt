// Stand-in for the speech cloud the assistant's capability SDK talks to: the anonymous sign-in of its
// engines, the recording upload (FDS: chunked upload with per-part PUT URLs), the transcription
// service (a task per uploaded file, in the states the app polls), the share link, the text check,
// and recognition and translation for the engine's sessions. Speech recognition itself is not
// rebuilt: a transcript answers only for the file content a test registered it for (else the
// service's empty result), a recognized sentence only for the audio registered, a translation only
// for the sentence and languages registered (else the service's failure). The assistant's contact
// sync keeps each user's last upload of their (encrypted) address book.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.util.UUID
import java.util.WeakHashMap

class SpeechCloud(private val server: CloudServer) {
    private val gson = Gson()

    /** Tokens the cloud issued (anonymous sign-ins and account tokens); requests must carry one. */
    val tokens = HashSet<String>()

    /** Transcripts by the audio file's content (SHA-256): each phrase's text, in order. */
    private val transcripts = HashMap<String, List<String>>()

    /** Recognized sentences with the audio that says them, by the audio's content, and translations by (sentence, source, target). */
    private val recognitions = HashMap<String, Pair<ByteArray, String>>()
    private val translations = HashMap<Triple<String, String, String>, String>()

    /** The contacts each user uploaded last: the encrypted key and data, by user id. */
    val contacts = HashMap<String, Pair<String, String>>()

    /** Words the text check blocks. */
    val blockedWords = HashSet<String>()

    /** Files stored through FDS, by their URL; uploads under way by upload token: user and parts. */
    val files = HashMap<String, ByteArray>()
    private val uploads = HashMap<String, Pair<Long, java.util.TreeMap<Int, ByteArray>>>()

    /** Transcription tasks by id: the file's content hash, its duration, and how often it was polled. */
    private class Task(val content: String, val duration: Long, var polls: Int = 0)
    private val tasks = HashMap<String, Task>()

    /** Share links made, by id: the text shared. */
    val shared = HashMap<String, String>()

    /** Summaries by a sentence of the transcript they summarise; summary tasks by id: the text and how often polled. */
    private val summaries = HashMap<String, String>()
    private val summaryTasks = HashMap<String, Pair<String, IntArray>>()

    fun registerSummary(sentence: String, summary: String) = synchronized(this) { summaries[sentence] = summary }

    fun registerTranscript(audio: ByteArray, vararg phrases: String) = synchronized(this) { transcripts[hash(audio)] = phrases.toList() }
    fun registerRecognition(audio: ByteArray, sentence: String) = synchronized(this) { recognitions[hash(audio)] = audio to sentence }
    fun registerTranslation(sentence: String, srcLang: String, destLang: String, translated: String) =
        synchronized(this) { translations[Triple(sentence, srcLang, destLang)] = translated }

    /** Speech synthesis: the 16 kHz mono PCM a test's own call registered for a text; other texts get none. */
    private val speech = HashMap<String, ByteArray>()
    fun registerSpeech(text: String, pcm: ByteArray) = synchronized(this) { speech[text] = pcm }
    fun synthesize(text: String): ByteArray? = synchronized(this) { speech[text] }

    /** An engine's anonymous sign-in: a token for a client that holds an API key and its sign secret. */
    fun anonymousToken(apiKey: String?, signSecret: String?): String = synchronized(this) {
        if (apiKey.isNullOrEmpty() || signSecret.isNullOrEmpty()) return "" else UUID.randomUUID().toString().also { tokens += it }
    }

    /**
     * The first sentence spoken in [audio], where a registered recording shows in it (sound before it is not
     * understood): the sentence and the bytes up to its end.
     */
    fun recognize(audio: ByteArray): Pair<String, Int>? = synchronized(this) {
        recognitions.values.mapNotNull { (recording, sentence) ->
            (0..audio.size - recording.size).firstOrNull { at -> recording.indices.all { audio[at + it] == recording[it] } }
                ?.let { sentence to it + recording.size }
        }.minByOrNull { it.second }
    }

    fun translate(sentence: String, srcLang: String, destLang: String): String? =
        synchronized(this) { translations[Triple(sentence, srcLang, destLang)] }

    private fun hash(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** The caller carries a token this cloud issued, as is or inside a device token ("...,access_token:<token>"). */
    internal fun authorized(exchange: HttpExchange): Boolean {
        val header = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        return synchronized(this) { header in tokens || header.substringAfter("access_token:", "").let { it.isNotEmpty() && it in tokens } }
    }

    /** Account tokens: the user each access token was issued to, and refresh tokens by user. */
    private val tokenUsers = HashMap<String, String>()
    private val refreshTokens = HashMap<String, String>()

    /** Scope codes handed out, and the privacy switches and smart-home authorization kept per device and user. */
    private val scopeCodes = HashSet<String>()
    val privacy = HashMap<String, Map<String, Boolean>>()
    val smartHome = HashMap<String, Boolean>()

    private fun tokenAnswer(exchange: HttpExchange, userId: String) {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        synchronized(this) { tokens += access; tokenUsers[access] = userId; refreshTokens[refresh] = userId }
        json(exchange, 200, mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to 3600, "openId" to "open-$userId"))
    }

    private fun formFields(exchange: HttpExchange) = exchange.requestBody.reader().readText().split('&').filter { '=' in it }
        .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun json(exchange: HttpExchange, status: Int, body: Any?) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun <T> body(exchange: HttpExchange, type: Class<T>): T = gson.fromJson(exchange.requestBody.reader().readText(), type)

    /** The text fields of a multipart form. */
    private fun form(exchange: HttpExchange): Map<String, String> =
        exchange.multipart().filterValues { it.first == null }.mapValues { it.value.second.toString(Charsets.UTF_8) }

    init {
        // The account service's OAuth for the assistant: a scope code, then a token for the signed-in
        // user the cookie names (its service token, which the cloud must hold, and user id); refresh tokens make new tokens.
        server.openRoute("/oauth2/user-credentials/scopes") { exchange, query ->
            if (query["client_id"].isNullOrEmpty()) return@openRoute json(exchange, 200, mapOf("status" to "error", "error" to "client_id missing"))
            val code = UUID.randomUUID().toString()
            synchronized(this) { scopeCodes += code }
            json(exchange, 200, mapOf("status" to "ok", "code" to code))
        }
        server.openRoute("/oauth2/user-credentials/issued-token") { exchange, _ ->
            val cookie = exchange.requestHeaders.getFirst("Cookie").orEmpty().split(';').associate { it.trim().substringBefore('=') to it.trim().substringAfter('=') }
            val fields = formFields(exchange)
            val userId = cookie["userId"]
            // The service token must be an account token the cloud holds (one the account service issued at sign-in).
            val signedIn = synchronized(this) { cookie["oauth2.0_serviceToken"] in tokens } && !userId.isNullOrEmpty() && userId != "null"
            if (!signedIn || !synchronized(this) { scopeCodes.remove(fields["code"]) }) {
                return@openRoute json(exchange, 200, mapOf("error" to 401, "error_description" to "not signed in"))
            }
            tokenAnswer(exchange, userId!!)
        }
        server.openRoute("/oauth2/refresh/token") { exchange, query ->
            val userId = synchronized(this) { refreshTokens.remove(query["refresh_token"]) }
                ?: return@openRoute json(exchange, 200, mapOf("error" to 401, "error_description" to "bad refresh token"))
            tokenAnswer(exchange, userId)
        }
        // The assistant's privacy switches, per device, for callers with an account token.
        server.openRoute("/voiceassistant/privacy/status") { exchange, query ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "message" to "unauthorized"))
            if (exchange.requestMethod == "POST") {
                val asked = body(exchange, Map::class.java)
                @Suppress("UNCHECKED_CAST") val switches = (asked["privacy"] as Map<String, Boolean>).toMap()
                synchronized(this) { privacy[asked["device_id"].toString()] = switches }
                return@openRoute json(exchange, 200, mapOf("code" to 200, "message" to "ok", "data" to mapOf("status" to true, "watermark" to asked["watermark"], "privacy" to switches)))
            }
            val switches = synchronized(this) { privacy[query["deviceId"]] }
                ?: return@openRoute json(exchange, 200, mapOf("code" to 200, "message" to "ok", "data" to mapOf("status" to false, "watermark" to 0)))
            json(exchange, 200, mapOf("code" to 200, "message" to "ok", "data" to mapOf("status" to true, "watermark" to 0, "privacy" to switches)))
        }
        server.openRoute("/voiceassistant/miotauth/status") { exchange, _ ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "message" to "unauthorized"))
            val user = synchronized(this) { tokenUsers[exchange.requestHeaders.getFirst("Authorization")] }.orEmpty()
            if (exchange.requestMethod == "POST") {
                val on = body(exchange, Map::class.java)["accredit_switch"] == true
                synchronized(this) { smartHome[user] = on }
            }
            json(exchange, 200, mapOf("accredit_switch" to (synchronized(this) { smartHome[user] } ?: false)))
        }
        server.openRoute("/file/chunk/init") { exchange, _ ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "msg" to "unauthorized"))
            val asked = body(exchange, Map::class.java)
            val count = (asked["chunkCount"] as Number).toInt()
            val token = UUID.randomUUID().toString()
            synchronized(this) { uploads[token] = (asked["userId"] as Number).toLong() to java.util.TreeMap() }
            json(exchange, 200, mapOf("uploadToken" to token, "chunkUrls" to (1..count).map {
                mapOf("partNumber" to it, "presignedUrl" to "${server.baseUrl}/file/chunk/part/$token/$it", "expireAt" to System.currentTimeMillis() + 3_600_000)
            }))
        }
        server.openRoute("/file/chunk/part/") { exchange, _ ->
            val (token, part) = exchange.requestURI.path.removePrefix("/file/chunk/part/").split('/')
            val data = exchange.requestBody.readBytes()
            val parts = synchronized(this) { uploads[token]?.second } ?: return@openRoute json(exchange, 403, mapOf("msg" to "bad upload token"))
            synchronized(this) { parts[part.toInt()] = data }
            json(exchange, 200, mapOf("partNumber" to part.toInt(), "etag" to hash(data), "partSize" to data.size))
        }
        server.openRoute("/file/chunk/commit") { exchange, _ ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "msg" to "unauthorized"))
            val asked = body(exchange, Map::class.java)
            val upload = synchronized(this) { uploads.remove(asked["uploadToken"]) }
                ?: return@openRoute json(exchange, 200, mapOf("code" to 404, "msg" to "no such upload"))
            val content = upload.second.values.fold(ByteArray(0)) { all, part -> all + part }
            val fileId = UUID.randomUUID().toString()
            val url = "${server.baseUrl}/fds/files/$fileId"
            synchronized(this) { files[url] = content }
            json(exchange, 200, mapOf("code" to 200, "msg" to "ok", "fileId" to fileId, "httpsUrl" to url, "httpUrl" to url))
        }
        server.openRoute("/api/rpcproxy/fasttranscribeV2") { exchange, _ ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "message" to "unauthorized"))
            val fields = form(exchange)
            val requestId = fields["request_id"].orEmpty()
            val content = synchronized(this) { files[fields["file_id"]] }
                ?: return@openRoute json(exchange, 200, mapOf("request_id" to requestId, "code" to 404, "message" to "no such file"))
            val taskId = UUID.randomUUID().toString()
            synchronized(this) { tasks[taskId] = Task(hash(content), fields["audio_duration"]?.toLongOrNull() ?: 0) }
            json(exchange, 200, mapOf("request_id" to requestId, "task_id" to taskId, "file_id" to fields["file_id"], "code" to 200, "message" to "ok"))
        }
        server.openRoute("/api/rpcproxy/fetchtranscriberesult") { exchange, query ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "message" to "unauthorized"))
            val taskId = query["task_id"].orEmpty()
            val answer = mapOf("request_id" to query["request_id"], "task_id" to taskId, "code" to 200, "message" to "ok")
            val task = synchronized(this) { tasks[taskId] } ?: return@openRoute json(exchange, 200, answer + ("status" to "NOT_FOUND"))
            // A task is still processing when first polled; from then on it has its result.
            if (synchronized(this) { task.polls++ } == 0) return@openRoute json(exchange, 200, answer + ("status" to "PROCESS"))
            val texts = synchronized(this) { transcripts[task.content] }.orEmpty()
            val each = if (texts.isEmpty()) 0 else (task.duration / texts.size).toInt()
            val phrases = texts.mapIndexed { i, text ->
                mapOf("speaker" to 0, "speakerName" to "", "offsetMilliseconds" to i * each, "durationMilliseconds" to each, "text" to text,
                    "sentences" to listOf(mapOf("offsetMilliseconds" to i * each, "durationMilliseconds" to each, "text" to text)))
            }
            json(exchange, 200, answer + ("status" to "RESULT") + ("result" to mapOf("durationMilliseconds" to task.duration, "phrases" to phrases)))
        }
        // Summaries of a transcript: a task, still pending when first checked, then the summary
        // registered for a sentence of its text, else the service's failure.
        server.openRoute("/api/universal/proxy/summary/create") { exchange, _ ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "msg" to "unauthorized"))
            val text = body(exchange, Map::class.java)["text"] as? String ?: return@openRoute json(exchange, 200, mapOf("code" to 400, "msg" to "text missing"))
            val taskId = UUID.randomUUID().toString()
            synchronized(this) { summaryTasks[taskId] = text to IntArray(1) }
            json(exchange, 200, mapOf("code" to 200, "msg" to "ok", "data" to mapOf("taskId" to taskId, "estimatedTime" to 0)))
        }
        server.openRoute("/api/universal/proxy/summary/check") { exchange, query ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "msg" to "unauthorized"))
            val (text, polls) = synchronized(this) { summaryTasks[query["taskId"]] } ?: return@openRoute json(exchange, 200, mapOf("code" to 404, "msg" to "no such task"))
            if (synchronized(this) { polls[0]++ } == 0) return@openRoute json(exchange, 200, mapOf("code" to 200, "msg" to "pending"))
            val summary = synchronized(this) { summaries.entries.firstOrNull { text.contains(it.key) }?.value }
                ?: return@openRoute json(exchange, 200, mapOf("code" to 500, "msg" to "summary failed"))
            json(exchange, 200, mapOf("code" to 200, "msg" to "ok", "title" to summary.substringBefore('.'), "content" to summary, "speakerFocusContent" to emptyList<String>()))
        }
        server.openRoute("/api/rpcproxy/shareLink") { exchange, _ ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "message" to "unauthorized"))
            val asked = body(exchange, Map::class.java)
            val id = UUID.randomUUID().toString()
            synchronized(this) { shared[id] = "${asked["transcribe_text"]}\n${asked["summary_text"]}" }
            json(exchange, 200, mapOf("requestId" to asked["request_id"], "code" to 200, "message" to "ok", "result" to "${server.baseUrl}/share/$id"))
        }
        // The contacts the assistant's users upload (encrypted with the app's key, kept as sent), per user: a POST keeps the
        // latest upload, a DELETE drops the user's contacts; both for callers with a token it issued.
        server.openRoute("/userPortrait/api/user/phone/list/new") { exchange, query ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("status" to mapOf("code" to "401", "error_type" to "unauthorized"), "version" to "1"))
            if (exchange.requestMethod == "DELETE") synchronized(this) { contacts.remove(query["userId"]) }
            else {
                val user = exchange.requestHeaders.getFirst("userId").orEmpty()
                val upload = body(exchange, Map::class.java)
                if (user.isEmpty() || upload["key"] == null || upload["encryptedData"] == null) {
                    return@openRoute json(exchange, 400, mapOf("status" to mapOf("code" to "400", "error_type" to "bad request"), "version" to "1"))
                }
                synchronized(this) { contacts[user] = upload["key"].toString() to upload["encryptedData"].toString() }
            }
            json(exchange, 200, mapOf("status" to 0, "msg" to "ok", "data" to "true"))
        }
        server.openRoute("/api/access/antitrash/checkTextInput") { exchange, _ ->
            if (!authorized(exchange)) return@openRoute json(exchange, 401, mapOf("code" to 401, "msg" to "unauthorized"))
            val asked = body(exchange, Map::class.java)
            val text = asked["query"] as? String ?: ""
            val word = synchronized(this) { blockedWords.firstOrNull { text.contains(it) } }
            json(exchange, 200, mapOf("requestId" to asked["requestId"], "code" to if (word == null) 200 else 403, "msg" to if (word == null) "ok" else "blocked",
                "data" to mapOf("code" to 0, "isBlock" to (word != null), "sensiWord" to (word ?: ""), "sensiWordType" to "", "sensiType" to "")))
        }
    }
}

private val speechClouds = WeakHashMap<CloudServer, SpeechCloud>()

/** This server's speech cloud (its routes are added on first use). */
val CloudServer.speech: SpeechCloud
    get() = synchronized(speechClouds) { speechClouds.getOrPut(this) { SpeechCloud(this) } }
