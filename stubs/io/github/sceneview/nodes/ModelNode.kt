// Stand-in for SceneView's ModelNode (not served here): a model placed in the scene, keeping its
// transform and scale; its child nodes are the model's named nodes, each keeping its rotation.
package io.github.sceneview.nodes

import android.animation.ValueAnimator
import dev.romainguy.kotlin.math.Float3
import io.github.sceneview.SceneView
import io.github.sceneview.loaders.Model

open class ModelNode(val sceneView: SceneView, val model: Model) {
    var position = Float3()
    var rotation = Float3()
    var scaleUnits = 1f
    val nodes: List<ChildNode> = model.nodeNames.map { ChildNode(it) }

    fun transform(position: Float3 = this.position, rotation: Float3 = this.rotation) {
        this.position = position
        this.rotation = rotation
    }

    fun scaleToUnitsCube(units: Float) {
        scaleUnits = units
    }

    class ChildNode(val name: String) {
        var rotation = Float3()

        /** Turns the node from its rotation to [target]. */
        fun animateRotations(target: Float3): ValueAnimator {
            val from = rotation
            return ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    val f = it.animatedFraction
                    rotation = Float3(from.x + (target.x - from.x) * f, from.y + (target.y - from.y) * f, from.z + (target.z - from.z) * f)
                }
            }
        }
    }
}
