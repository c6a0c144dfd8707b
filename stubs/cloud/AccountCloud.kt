// Stand-in for the account cloud's profile endpoints beside the SMS sign-in that CloudServer keeps:
// passwords set through the reset (/passport/v1/resetting, which takes the code the phone was sent)
// and the password sign-in with them, gender, the third-party accounts bound to each user, and the
// users who withdrew their privacy consent (/passport/v1/users/{userId}/privacy:withdraw).
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.util.WeakHashMap

class AccountCloud {
    /** Passwords by phone number, as the reset set them. */
    val passwords = HashMap<String, String>()

    /** Genders users set, by user id ("1" male, "2" female). */
    val genders = HashMap<String, String>()

    /** Third-party accounts by user id: type, name, bind and nickname, as the account list shows them. */
    val thirdAccounts = HashMap<String, MutableList<MutableMap<String, Any?>>>()

    /** User ids that withdrew their consent to the privacy policy. */
    val withdrawn = HashSet<String>()

    /** Links a third-party account to a user (what a third-party sign-in does). */
    fun bindThirdAccount(userId: String, type: Int, name: String, nickname: String) = synchronized(this) {
        thirdAccounts.getOrPut(userId) { mutableListOf() }.add(mutableMapOf("type" to type, "name" to name, "bind" to true, "nickname" to nickname))
    }
}

private val accountClouds = WeakHashMap<CloudServer, AccountCloud>()

private fun HttpExchange.body(): Map<*, *>? = Gson().fromJson(requestBody.reader().readText(), Map::class.java)

private fun HttpExchange.cookieUserId(): String? = requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
    .firstOrNull { it.startsWith("userId=") }?.removePrefix("userId=")

/** The password sign-in (identityType 2): the account of the phone whose reset set this password. */
internal fun CloudServer.passwordSignIn(exchange: HttpExchange, phone: String, password: Any?) {
    val cloud = accountCloud
    val account = synchronized(cloud) { cloud.passwords[phone]?.takeIf { it == password } }?.let { synchronized(this) { accounts[phone] } }
        ?: return reply(exchange, 70002, null, "wrong account or password")
    reply(exchange, 200, account)
}

/** This cloud's account profile state; its endpoints answer from it (their routes are added on first use). */
val CloudServer.accountCloud: AccountCloud
    get() = synchronized(accountClouds) {
        accountClouds.getOrPut(this) {
            AccountCloud().also { cloud ->
                route("/passport/v1/resetting") { exchange, _ ->
                    // identifier: the phone; verifyCode: the code sent to it, which the reset uses up.
                    val body = exchange.body()
                    val phone = body?.get("identifier") as? String ?: return@route reply(exchange, 400, null, "identifier missing")
                    val password = body["pwdHashed"] as? String ?: return@route reply(exchange, 400, null, "pwdHashed missing")
                    val valid = synchronized(this) { sentCodes[phone] != null && sentCodes[phone] == body["verifyCode"] && sentCodes.remove(phone) != null }
                    if (!valid) return@route reply(exchange, 70016, null, "wrong verification code")
                    synchronized(cloud) { cloud.passwords[phone] = password }
                    reply(exchange, 200, true)
                }
                route("/passport/v1/gender") { exchange, _ ->
                    val body = exchange.body()
                    val userId = body?.get("userId") as? String ?: return@route reply(exchange, 400, null, "userId missing")
                    val gender = body["gender"] as? String
                    if (gender != "1" && gender != "2") return@route reply(exchange, 400, null, "bad gender")
                    synchronized(cloud) { cloud.genders[userId] = gender }
                    reply(exchange, 200, true)
                }
                route("/passport/v1/thirdAccounts") { exchange, _ ->
                    val userId = exchange.cookieUserId() ?: return@route reply(exchange, 401, null, "unauthorized")
                    reply(exchange, 200, synchronized(cloud) { cloud.thirdAccounts[userId].orEmpty().map { it.toMap() } })
                }
                route("/passport/v1/thirdAccount") { exchange, _ ->
                    // DELETE unbinds the signed-in user's account of identityType.
                    val userId = exchange.cookieUserId() ?: return@route reply(exchange, 401, null, "unauthorized")
                    val type = (exchange.body()?.get("identityType") as? String)?.toIntOrNull() ?: return@route reply(exchange, 400, null, "identityType missing")
                    if (exchange.requestMethod != "DELETE") return@route reply(exchange, 404, null, "no such endpoint")
                    val unbound = synchronized(cloud) { cloud.thirdAccounts[userId]?.removeIf { it["type"] == type } ?: false }
                    if (unbound) reply(exchange, 200, true) else reply(exchange, 404, null, "not bound")
                }
                route("/passport/v1/users/([^/]+)/privacy:withdraw") { exchange, _ ->
                    val userId = Regex("/passport/v1/users/([^/]+)/privacy:withdraw").matchEntire(exchange.requestURI.path)!!.groupValues[1]
                    synchronized(cloud) { cloud.withdrawn += userId }
                    reply(exchange, 200, true)
                }
            }
        }
    }
