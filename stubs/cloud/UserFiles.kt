// Stand-in for the wear cloud's user-file upload (gen_upload_userfileurl): it hands out a one-time
// upload URL on the storage host and the object name the file is kept under; the storage host (a
// JDK HTTP server on this machine) keeps what is PUT to that URL.
package cloud

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.WeakHashMap

/** The storage host of the users' uploaded files: the files, by object name. */
class UserFileStore {
    val files = HashMap<String, ByteArray>()

    /** Object names waiting for their upload, by the token in the upload URL. */
    private val uploads = HashMap<String, String>()

    private val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                val objectName = synchronized(this@UserFileStore) { uploads.remove(it.requestURI.path.removePrefix("/")) }
                if (it.requestMethod != "PUT" || objectName == null) return@use it.sendResponseHeaders(403, -1)
                val content = it.requestBody.readBytes()
                synchronized(this@UserFileStore) { files[objectName] = content }
                it.sendResponseHeaders(200, -1)
            }
        }
        start()
    }

    /** A URL that takes one PUT of [objectName]'s content. */
    fun uploadUrl(objectName: String): String = synchronized(this) {
        val token = UUID.randomUUID().toString()
        uploads[token] = objectName
        "http://127.0.0.1:${host.address.port}/$token"
    }
}

private val userFileStores = WeakHashMap<CloudServer, UserFileStore>()

/** This cloud's user files; gen_upload_userfileurl answers from it (its route is added on first use). */
val CloudServer.userFiles: UserFileStore
    get() = synchronized(userFileStores) {
        userFileStores.getOrPut(this) {
            UserFileStore().also { store ->
                route("/glasses/user/gen_upload_userfileurl") { exchange, _ ->
                    // A form with one field, data: prefix, suffix and userId as JSON.
                    val form = exchange.requestBody.reader().readText()
                    val asked = Gson().fromJson(java.net.URLDecoder.decode(form.substringAfter("data=", ""), "UTF-8"), Map::class.java)
                    if (asked?.get("prefix") == null || asked["userId"] == null) return@route reply(exchange, 400, null, "data missing")
                    val objectName = "${asked["userId"]}/${asked["prefix"]}.${asked["suffix"]}"
                    val expires = (System.currentTimeMillis() / 1000 + 3600).toString()
                    reply(exchange, 0, mapOf("url" to store.uploadUrl(objectName), "obj_name" to objectName, "method" to "PUT", "expires_time" to expires), field = "result")
                }
            }
        }
    }
