// Stand-in for the device cloud's audio-glasses settings: the wear-detection sensitivities each
// glasses model offers (GET /device/v1/devices/wearDetection/sensitivities?model=...) and the eyeglass
// frames published for each model (GET /device/v1/devices/glassesFrame?model=...), as the server
// keeps them; a model it holds none for gets an empty list. Its device update check
// (GET /ota/v1/devices/{deviceId}?productId=...&versions=...) offers the firmware published for the
// model when it is newer than the version the device reports, its package served for download.
package cloud

import java.util.WeakHashMap

class AudioGlassesCloud {
    /** The sensitivities each model offers, by model code, in order: level, minRange, maxRange, threshold each. */
    val sensitivities = HashMap<String, List<Map<String, Int>>>()

    /** The frames each model can wear, by model code: the fields of the app's GlassFrameResponse each. */
    val frames = HashMap<String, List<Map<String, String>>>()

    /** The firmware published for each model, by model code: its version ("0.1.3.0"), description and package file. */
    val firmware = HashMap<String, Triple<String, String, ByteArray>>()
}

/** Dotted versions compared number by number ("0.1.10.0" > "0.1.9.0"). */
private fun newer(version: String, than: String): Boolean {
    val a = version.split('.').map { it.toIntOrNull() ?: 0 }
    val b = than.split('.').map { it.toIntOrNull() ?: 0 }
    return (0 until maxOf(a.size, b.size)).map { a.getOrElse(it) { 0 }.compareTo(b.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } == 1
}

private val audioGlassesClouds = WeakHashMap<CloudServer, AudioGlassesCloud>()

/** This server's audio-glasses settings; the endpoints answer from them (their routes are added on first use). */
val CloudServer.audioGlasses: AudioGlassesCloud
    get() = synchronized(audioGlassesClouds) {
        audioGlassesClouds.getOrPut(this) {
            AudioGlassesCloud().also { cloud ->
                route("/device/v1/devices/wearDetection/sensitivities") { exchange, query ->
                    reply(exchange, 200, synchronized(cloud) { cloud.sensitivities[query["model"]].orEmpty() })
                }
                route("/device/v1/devices/glassesFrame") { exchange, query ->
                    reply(exchange, 200, synchronized(cloud) { cloud.frames[query["model"]].orEmpty() })
                }
                route("/ota/v1/devices/*") { exchange, query ->
                    val model = query["productId"].orEmpty()
                    val current = query["versions"]?.let { java.net.URLDecoder.decode(it, "UTF-8") }
                        ?.let { com.google.gson.JsonParser.parseString(it).asJsonObject["components"].asJsonArray.firstOrNull() }
                        ?.asJsonObject?.get("version")?.asString.orEmpty()
                    val offered = synchronized(cloud) { cloud.firmware[model] }?.takeIf { newer(it.first, current) }
                    reply(exchange, 200, listOfNotNull(offered?.let { (version, description, file) ->
                        mapOf("productId" to model.toInt(), "componentId" to 1, "version" to version, "description" to description,
                            "sizeByte" to file.size, "channel" to 34, "diff" to false, "forceUpgrade" to false,
                            "url" to publishFile("firmware_${model}_$version.bin", file))
                    }))
                }
            }
        }
    }
