package matrix

import android.graphics.Path

/**
 * Builds the path a view travels along from one point to another.
 */
fun interface PathCreator {
    fun createPath(startX: Float, startY: Float, endX: Float, endY: Float): Path
}
