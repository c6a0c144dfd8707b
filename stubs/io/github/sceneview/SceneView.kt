// Stand-in for SceneView's SceneView (io.github.sceneview:sceneview, a Filament 3D renderer, not
// served here): a plain surface that renders nothing; it keeps the nodes added to it, its light and
// sky intensities and the lifecycle it follows.
package io.github.sceneview

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.nodes.ModelNode

open class SceneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {
    val modelLoader = ModelLoader(context)
    val childNodes = mutableListOf<ModelNode>()
    var lifecycle: Lifecycle? = null
        private set
    var indirectLightIntensity = 0f
    var skyboxIntensity = 0f

    fun setLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    fun addChildNode(node: ModelNode) {
        childNodes += node
    }

    fun removeChildNode(node: ModelNode) {
        childNodes -= node
    }
}
