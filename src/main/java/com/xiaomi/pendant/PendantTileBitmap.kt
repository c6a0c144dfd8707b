/*
 * Fills the pendant area with tiles cut from one of five spots in the bitmap, each drawn at a
 * random angle about its own centre. The random source is seeded from the clock on every draw, so
 * the pattern differs between draws.
 */
package com.xiaomi.pendant

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import kotlin.random.Random

class PendantTileBitmap(private val bitmap: Bitmap, private val tileWidth: Int, private val tileHeight: Int) : Pendant() {
    private val halfWidth = bitmap.width / 2
    private val halfHeight = bitmap.height / 2

    /**
     * Indices 0 to 3 give the top-left corners of the four bitmap quadrants; index 4 gives a
     * quarter-width, quarter-height offset.
     */
    private fun srcPos(index: Int) = when (index) {
        0 -> Pair(0, 0)
        1 -> Pair(halfWidth, halfHeight)
        2 -> Pair(0, halfHeight)
        3 -> Pair(halfWidth, 0)
        4 -> Pair(halfWidth / 2, halfHeight / 2)
        else -> Pair(0, 0)
    }

    override fun doDraw(canvas: Canvas) {
        val random = Random(System.currentTimeMillis())
        val src = Rect()
        val dst = RectF()
        val paint = Paint()
        for (row in 0 until height step tileHeight) {
            for (col in 0 until width step tileWidth) {
                val (x, y) = srcPos(random.nextInt(5))
                src.set(x, y, x + tileWidth, y + tileHeight)
                val restoreCount = canvas.save()
                // The angle is 0 to 329 degrees; save and restoreToCount keep each tile's rotation
                // out of later tiles.
                canvas.rotate(random.nextInt(330).toFloat(), col.toFloat() + tileWidth / 2f, row.toFloat() + tileHeight / 2f)
                dst.set(col.toFloat(), row.toFloat(), (col + tileWidth).toFloat(), (row + tileHeight).toFloat())
                canvas.drawBitmap(bitmap, src, dst, paint)
                canvas.restoreToCount(restoreCount)
            }
        }
    }
}
