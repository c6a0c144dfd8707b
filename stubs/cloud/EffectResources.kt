// Stand-in for the wear cloud's video-effect endpoints: the effect SDK's template licence that the
// server hands out (a download link to the licence file it keeps for the app) and the address of the
// effect resource host, as published to it.
package cloud

import java.util.WeakHashMap

/** The licence file the server hands out (none until published) and the effect resource host's URL. */
class EffectResources(@Volatile var licence: ByteArray? = null, @Volatile var resourceUrl: String? = null)

private val resourcesByServer = WeakHashMap<CloudServer, EffectResources>()

/** This server's effect resources; get_template_license and get_resource_url answer from them (routes added on first use). */
val CloudServer.effectResources: EffectResources
    get() = synchronized(resourcesByServer) {
        resourcesByServer.getOrPut(this) {
            EffectResources().also { res ->
                route("/glasses/bytedance/get_template_license") { exchange, _ ->
                    // The file is served like a release file, from /files/.
                    val link = res.licence?.let { bytes ->
                        synchronized(this) { releaseFiles["effect.licbag"] = bytes }
                        "$baseUrl/files/effect.licbag"
                    }
                    reply(exchange, 0, mapOf("license" to link), field = "result")
                }
                route("/glasses/bytedance/get_resource_url") { exchange, _ ->
                    reply(exchange, 0, mapOf("resource_url" to res.resourceUrl), field = "result")
                }
            }
        }
    }
