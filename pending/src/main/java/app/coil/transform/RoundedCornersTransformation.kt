package app.coil.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import coil.decode.d_2
import coil.size.Scale
import coil.size.Size
import coil.size.c_2
import kotlin.math.roundToInt

/**
 * A [BitmapTransformer] that rounds the corners of the input image using
 * the specified [topLeft], [topRight], [bottomLeft], [bottomRight] corner radius.
 */
class RoundedCornersTransformation constructor(
    @Px private val topLeft: Float = 0f,
    @Px private val topRight: Float = 0f,
    @Px private val bottomRight: Float = 0f,
    @Px private val bottomLeft: Float = 0f,
) : BitmapTransformer {

    /**
     * A negative radius fails construction with IllegalArgumentException.
     */
    init {
        require(topLeft >= 0 && topRight >= 0 && bottomRight >= 0 && bottomLeft >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * Create a new instance of the [RoundedCornersTransformation] class
     * with the same corner radius for all four sides.
     */
    constructor(@Px radius: Float) : this(radius, radius, radius, radius)

    /**
     * The radii are part of the key, so transforms with different corners never share cached
     * output. equals and hashCode compare the same four values.
     */
    override val cacheKey: String =
        "${javaClass.name}-$topLeft,$topRight,$bottomRight,$bottomLeft"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Compute the output bitmap's size.
        val (outWidth, outHeight) = if (coil.size.b_2.f(size)) {
            // In this branch the output keeps the input dimensions.
            input.width to input.height
        } else {
            // Compute the output size by scaling the input bitmap. This scale computation is as
            // if we were going to draw the input into size of [outWidth, outHeight] given
            // Scale.FILL (aka aspect ratio preserving and may crop to fill dstSize).
            val widthPx = size.a()
            val heightPx = size.b()
            // When both dimensions are c_2.a_2, their values become the output size as given, even
            // if the aspect ratio differs from the input.
            if (widthPx is c_2.a_2 && heightPx is c_2.a_2) {
                widthPx.a to heightPx.a
            } else {
                val scale = d_2.c(
                    input.width,
                    input.height,
                    size.f().let { if (it is c_2.a_2) it.a else Int.MIN_VALUE },
                    size.e().let { if (it is c_2.a_2) it.a else Int.MIN_VALUE },
                    Scale.FILL,
                )
                (input.width * scale).roundToInt() to (input.height * scale).roundToInt()
            }
        }

        // Create an output bitmap of the desired size.
        val output = Bitmap.createBitmap(outWidth, outHeight, coil.util.a_2.d(input))

        // Prepare the canvas.
        val canvas = Canvas(output)
        // Clearing to transparent makes everything outside the rounded path see-through.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Prepare the shader.
        val matrix = Matrix()
        val scale = d_2.c(
            input.width,
            input.height,
            output.width,
            output.height,
            Scale.FILL,
        ).toFloat()
        // This centers the scaled input and crops equally on both sides. Example: with scale 1.0,
        // a 300x200 input in a 200x200 output gives dx -50 and dy 0.
        val dx = (output.width - input.width * scale) / 2f
        val dy = (output.height - input.height * scale) / 2f
        // Because of preScale, the scale is applied first and the translation afterwards, in
        // output pixels.
        matrix.setTranslate(dx, dy)
        matrix.preScale(scale, scale)
        // CLAMP repeats the edge pixels wherever the scaled input does not cover the output.
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            .apply { setLocalMatrix(matrix) }

        // Round the corners of the canvas.
        val radii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
        // The shader paints the input only inside this rounded rectangle, which spans the whole
        // canvas.
        canvas.drawPath(Path().apply {
            addRoundRect(
                RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
                radii,
                Path.Direction.CW,
            )
        }, paint)

        return output
    }

    /**
     * Equality uses the same four radii as cacheKey, so equal instances always share cache
     * entries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
            topLeft == other.topLeft &&
            topRight == other.topRight &&
            bottomRight == other.bottomRight &&
            bottomLeft == other.bottomLeft
    }

    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        return result
    }
}
