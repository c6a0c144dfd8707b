package com.xiaomi.pendant

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.Size
import androidx.core.content.ContextCompat
import com.xiaomi.pendant.provider.DeviceNameLengthType
import kotlin.math.max

class RoundRectPendant(
    val context: Context,
    val text: String,  // device name
    rectTextPaint: Paint, //text paint, only for name
    val ratio: Float,
    rectColor: Int,  // color for rect
    deviceNameLengthType: DeviceNameLengthType
) : PendantGroup() {

    private val drawablePadding = 20 * ratio  //rect text padding
    /**
     * Throws if the drawable is missing or is not a GradientDrawable.
     */
    val drawable = ContextCompat.getDrawable(context, R.drawable.rect_text)!! as GradientDrawable
    private val pendantText = PendantTextHorizontal(text, rectTextPaint).with(gravity = 16)
    /**
     * Measured once at construction, so later paint changes do not resize it.
     */
    val size = pendantText.intrinsicSize()

    init {
        //set rect border
        drawable.setStroke(max(RECT_WIDTH * ratio, 1.0f).toInt(), rectColor)
        val radius = if (deviceNameLengthType == DeviceNameLengthType.LEN_MEDIUM) UPDATE_RADIUS else RECT_RADIUS
        drawable.setCornerRadius(radius * ratio)  //set rect round radius

        // The rect is the text width plus 20 * ratio of padding.
        add(PendantDrawable(drawable).with(width = (size.width + drawablePadding).toInt(), height = -2, gravity = 48))
        add(pendantText.with(gravity = 48))
    }

    override fun intrinsicSize(): Size {
        // Adds 20 * ratio to each side; e.g. text 100x30 at ratio 1.5 gives 130x60.
        return Size(size.width + (20 * ratio).toInt(), size.height + (20 * ratio).toInt())
    }

    companion object {
        private const val RECT_WIDTH = 2 // rect border width
        private const val RECT_TEXT_GAP = 10
        private const val RECT_RADIUS = 8 //rect round radius
        private const val UPDATE_RADIUS = 6 //rect round radius for medium-length names
    }
}
