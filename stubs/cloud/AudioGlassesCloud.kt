// Stand-in for the device cloud's audio-glasses settings: the wear-detection sensitivities each
// glasses model offers (GET /device/v1/devices/wearDetection/sensitivities?model=...) and the eyeglass
// frames published for each model (GET /device/v1/devices/glassesFrame?model=...), as the server
// keeps them; a model it holds none for gets an empty list.
package cloud

import java.util.WeakHashMap

class AudioGlassesCloud {
    /** The sensitivities each model offers, by model code, in order: level, minRange, maxRange, threshold each. */
    val sensitivities = HashMap<String, List<Map<String, Int>>>()

    /** The frames each model can wear, by model code: the fields of the app's GlassFrameResponse each. */
    val frames = HashMap<String, List<Map<String, String>>>()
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
            }
        }
    }
