/*
 * Holds mutable animation settings for scale, translate, rotate and reset, each starting with
 * FastOutSlowInInterpolator and a duration of 250, plus the PathCreator that builds a movement
 * path between two points.
 */
package com.bytedance.creativex.teltador.widget.gesture.configuration

import android.animation.TimeInterpolator
import android.graphics.Path
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import matrix.PathCreator

class GestureConfiguration {
    var scaleInterpolator: TimeInterpolator = FastOutSlowInInterpolator()
    var translateInterpolator: TimeInterpolator = FastOutSlowInInterpolator()
    var rotateInterpolator: TimeInterpolator = FastOutSlowInInterpolator()
    var resetInterpolator: TimeInterpolator = FastOutSlowInInterpolator()

    var scaleDuration: Long = 250L
    var translateDuration: Long = 250L
    var rotateDuration: Long = 250L
    var resetDuration: Long = 250L

    var pathCreator: PathCreator = defaultPathCreator

    companion object {
        /**
         * The default is a straight segment from start to end, and this one instance is shared by
         * every configuration that keeps it.
         */
        val defaultPathCreator = PathCreator { startX, startY, endX, endY ->
            Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
        }
    }
}
