// Stand-in for the video site's OAuth service (bilibili's account OAuth, a closed service): the accounts
// the site holds, the one-time code its sign-in page hands the app once an account consents for a client,
// and its token endpoints (/x/account-oauth2/v1/token: a code for an access and a refresh token, once, for
// the client it was issued to; /x/account-oauth2/v1/refresh_token: a refresh token for new ones). The
// cloud's live-streaming service asks it whose a token is. The app reaches it through the MMKV setting
// BILI_API_HOST.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import java.util.WeakHashMap

class VideoSiteOAuth {
    /** Accounts by open id: name and face. */
    private val accounts = HashMap<String, Map<String, String>>()

    /** Codes and refresh tokens not yet used, each with its client id and account's open id; each access token's account. */
    private val codes = HashMap<String, Pair<String, String>>()
    private val refreshTokens = HashMap<String, Pair<String, String>>()
    private val accessTokens = HashMap<String, String>()

    fun addAccount(openId: String, name: String, face: String = "") = synchronized(this) { accounts[openId] = mapOf("name" to name, "face" to face) }

    /** What the site's sign-in page does once the account consents to the client: a code for it. */
    fun consent(clientId: String, openId: String): String = synchronized(this) {
        check(openId in accounts) { "no such account" }
        UUID.randomUUID().toString().also { codes[it] = clientId to openId }
    }

    /** The account an access token was issued to (open id, name, face), or null. */
    fun accountOf(accessToken: String): Map<String, String>? = synchronized(this) {
        accessTokens[accessToken]?.let { openId -> accounts.getValue(openId) + ("open_id" to openId) }
    }

    internal fun token(exchange: HttpExchange) {
        val form = exchange.requestBody.reader().readText().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val grant = synchronized(this) {
            val (clientId, openId) = when (form["grant_type"]) {
                "authorization_code" -> codes.remove(form["code"])
                "refresh_token" -> refreshTokens.remove(form["refresh_token"])
                else -> null
            }?.takeIf { it.first == form["client_id"] } ?: return@synchronized null
            // The account's earlier access token ends with the new one.
            accessTokens.values.remove(openId)
            val access = UUID.randomUUID().toString()
            val refresh = UUID.randomUUID().toString()
            accessTokens[access] = openId
            refreshTokens[refresh] = clientId to openId
            mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to 7200, "scopes" to listOf("LIVE"))
        }
        val answer = if (grant == null) mapOf("code" to -400, "message" to "invalid grant", "ttl" to 1)
        else mapOf("code" to 0, "message" to "0", "ttl" to 1, "data" to grant)
        val bytes = Gson().toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

private val videoSites = WeakHashMap<CloudServer, VideoSiteOAuth>()

/** This server's stand-in of the video site's OAuth (its token endpoints check their callers' grants themselves). */
val CloudServer.videoSite: VideoSiteOAuth
    get() = synchronized(videoSites) {
        videoSites.getOrPut(this) {
            VideoSiteOAuth().also { site -> openRoute("/x/account-oauth2/v1/") { exchange, _ -> site.token(exchange) } }
        }
    }
