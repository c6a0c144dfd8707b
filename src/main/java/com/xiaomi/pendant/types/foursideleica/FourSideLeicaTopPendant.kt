/*
 * Places a row made of a logo, a single space and brand text at the right edge, just above the
 * bottom of the given area. The row is built only when both the logo and the brand note are given;
 * otherwise nothing is drawn. layout measures the group, positions it, then lays out its children.
 * doDraw draws it translated to that position and clipped to its size.
 */
package com.xiaomi.pendant.types.foursideleica

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.xiaomi.pendant.Pendant
import com.xiaomi.pendant.PendantDrawable
import com.xiaomi.pendant.PendantFilmGroup
import com.xiaomi.pendant.PendantTextHorizontal
import com.xiaomi.pendant.PendantTextHorizontalByFontMetrics
import com.xiaomi.pendant.TextNote
import kotlin.math.roundToInt

class FourSideLeicaTopPendant(
    val ratio: Float, brandNote: TextNote?, logoDrawable: Drawable?
) : Pendant() {
    /**
     * Null unless both the logo and the brand note were provided.
     */
    private val topPendant: PendantFilmGroup?

    private fun drawChild(canvas: Canvas, child: Pendant?) {
        if (child == null) return
        val save = canvas.save()
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        canvas.clipRect(0, 0, child.width, child.height)
        child.drawBackground(canvas)
        child.doDraw(canvas)
        canvas.restoreToCount(save)
    }

    private fun getTopPendant(logo: Drawable, brand: String, paint: Paint): PendantFilmGroup {
        val group = PendantFilmGroup()
        group.add(
            PendantDrawable(logo).with(
                (LOGO_WIDTH * ratio).roundToInt(),
                (LOGO_HEIGHT * ratio).roundToInt(), 16
            )
        )
        // A one-space text in the brand paint makes a gap between logo and brand that scales with
        // the font size.
        val pendant = PendantTextHorizontal(" ", paint)
        group.add(pendant)
        group.add(
            PendantTextHorizontalByFontMetrics(brand, paint).with(gravity = 16)
        )
        return group
    }

    override fun doDraw(canvas: Canvas) {
        drawChild(canvas, topPendant)
    }

    override fun layout(width: Int, height: Int) {
        if (topPendant != null) {
            topPendant.measure(width, height)
            // Right-aligned: the row ends at the area's right edge.
            topPendant.left = width - topPendant.width
            // Bottom gap is PADDING_BOTTOM scaled by ratio. For example, height 200, group height
            // 40 and ratio 2 give 200-40-24=136, truncated by toInt.
            topPendant.top = (height - topPendant.height - PADDING_BOTTOM * ratio).toInt()
            // The group lays out its children only after its own size and position are set.
            topPendant.layout(width, height)
        }
    }

    companion object {
        /**
         * Logo size in unscaled units, multiplied by ratio and rounded in getTopPendant.
         */
        private const val LOGO_WIDTH = 100.87f
        private const val LOGO_HEIGHT = 24.0f
        private const val PADDING_BOTTOM = 12
    }

    init {
        if (logoDrawable != null && brandNote != null) {
            topPendant = getTopPendant(logoDrawable, brandNote.text, brandNote.paint)
        } else {
            topPendant = null
        }
    }
}
