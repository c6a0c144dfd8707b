/*
 * Blurs the bitmap in place and returns it. RenderScript's intrinsic blur writes into a second
 * allocation of the same type. That result is copied back over the pixels, and then a rectangle in
 * the given color is painted over the whole image.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlin.math.min

fun Bitmap.blur(context: Context, radius: Float = 10f, color: Color = Color.Transparent) = apply {
    val renderScript = RenderScript.create(context)
    val input = Allocation.createFromBitmap(renderScript, this)
    val output = Allocation.createTyped(renderScript, input.type)

    val blurScript: ScriptIntrinsicBlur =
        ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
    // Radii above 25 are cut to 25, so 40f blurs like 25f.
    blurScript.setRadius(min(radius, 25f))
    blurScript.setInput(input)
    blurScript.forEach(output)
    output.copyTo(this)

    renderScript.destroy()

    // The bitmap must be mutable to draw on it; the default transparent color leaves the blurred
    // pixels unchanged.
    val canvas = Canvas(this)
    val paint = Paint().apply {
        this.color = color.toArgb()
    }
    canvas.drawRect(0f, 0f, this@blur.width.toFloat(), this@blur.height.toFloat(), paint)
}
