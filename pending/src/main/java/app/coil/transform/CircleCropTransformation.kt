/*
 * Crops a bitmap to a square whose side is the input's shorter side, keeping only the pixels
 * inside the circle inscribed in that square. It fills a circle first, then draws the input
 * centered over it in SRC_IN mode. The instance has no settings, so every instance shares one
 * cache key and all instances compare equal.
 */
package app.coil.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size
import kotlin.math.min

/**
 * A [BitmapTransformer] that crops an image using a centered circle as a mask.
 */
class CircleCropTransformation : BitmapTransformer {
    override val cacheKey: String = javaClass.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val minSize = min(input.width, input.height)
        val r = minSize / 2f

        val output = Bitmap.createBitmap(minSize, minSize, coil.util.a_2.d(input))
        val canvas = Canvas(output)
        canvas.drawCircle(r, r, r, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // SRC_IN keeps source pixels only where the circle was already drawn, so this draw must
        // follow drawCircle. The offsets center the input. For example, a 200×100 input gives r =
        // 50 and is drawn at (-50, 0), so the middle 100 columns remain.
        canvas.drawBitmap(input, r - input.width / 2f, r - input.height / 2f, paint)

        return output
    }

    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = javaClass.hashCode()
}
