/*
 * Snapshot of crop state: bound points, image matrix, crop window, zoom, flip flags and rotation
 * degrees.
 */
package com.volcengine.effectone.crop

import android.graphics.Matrix
import android.graphics.RectF

data class MemoryCancelRedoData(
    val boundPoints: FloatArray,
    val imageMatrix: Matrix,
    val cropWindowRect: RectF,
    val mZoom: Float,
    val mFlipHorizontally: Boolean,
    val mFlipVertically: Boolean,
    val mDegreesRotated: Int
) {
    // Equality considers only the bound points and the image matrix.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MemoryCancelRedoData

        // FloatArray equality is by identity, so contentEquals compares the point values element
        // by element.
        if (!boundPoints.contentEquals(other.boundPoints)) return false
        if (imageMatrix != other.imageMatrix) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal snapshots always hash alike.
        var result = boundPoints.contentHashCode()
        result = 31 * result + imageMatrix.hashCode()
        return result
    }
}
