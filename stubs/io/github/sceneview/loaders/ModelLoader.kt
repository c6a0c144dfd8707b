// Stand-in for SceneView's model and environment loaders (not served here): a model is the glTF
// binary read from the app's assets, with the names of its nodes; a missing asset loads none. The
// HDR light and sky keep only the intensity they are given.
package io.github.sceneview.loaders

import android.content.Context
import io.github.sceneview.SceneView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject

class Model(val fileLocation: String, val nodeNames: List<String>)

class ModelLoader(private val context: Context) {
    fun loadModel(fileLocation: String): Model? {
        val bytes = runCatching { context.assets.open(fileLocation).use { it.readBytes() } }.getOrNull() ?: return null
        // A .glb holds a 12-byte header, then its JSON chunk (length, type, text).
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val json = runCatching { JSONObject(String(bytes, 20, buffer.getInt(12))) }.getOrNull() ?: return null
        val nodes = json.optJSONArray("nodes")
        return Model(fileLocation, (0 until (nodes?.length() ?: 0)).map { nodes!!.getJSONObject(it).optString("name") })
    }
}

class IntensityBuilder {
    var intensity = 0f

    fun intensity(value: Float) = apply { intensity = value }
}

fun SceneView.loadHdrIndirectLight(hdrFileLocation: String, specularFilter: Boolean = true, apply: IntensityBuilder.() -> Unit = {}) {
    indirectLightIntensity = IntensityBuilder().apply(apply).intensity
}

fun SceneView.loadHdrSkybox(hdrFileLocation: String, apply: IntensityBuilder.() -> Unit = {}) {
    skyboxIntensity = IntensityBuilder().apply(apply).intensity
}
