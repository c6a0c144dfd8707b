/*
 * Seek bar that draws, above the thumb, the progress mapped onto an integer range set by setRange,
 * which is 0 to 100 by default. The drawn value is recomputed from progress on every onDraw.
 * Intensity helpers convert between progress and fractions of that range. Text color, size and
 * baseline can be changed, with size and baseline given in dp.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.volcengine.effectone.utils.ScreenUtil
import app.resource.Resources2
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 进度描述双向结合的seekbar
 */
@Suppress("unused")
open class EOIndicatorSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    private val textPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, Resources2.Color2.TextPrimary)
            textSize =
                ScreenUtil.dpToPxFloat(14f)
        }
    }

    private var rangeStart = 0
    private var rangEnd = 100
    /**
     * Starts as the top padding in pixels; updatePaintTextBaseLineY replaces it with a dp value
     * converted to pixels.
     */
    private var textBaseLineY = paddingTop.toFloat()

    fun updatePaintTextColor(@ColorRes textColor: Int) {
        textPaint.color = ContextCompat.getColor(context, textColor)
    }

    fun updatePaintTextBaseLineY(y: Float) {
        this.textBaseLineY = ScreenUtil.dpToPxFloat(y)
    }

    fun updatePaintTextSize(textSize: Float) {
        textPaint.textSize =
            ScreenUtil.dpToPxFloat(textSize)
    }

    fun setRange(start: Int, end: Int) {
        this.rangeStart = start
        this.rangEnd = end
    }

    fun getIntensity(): Float {
        // Progress is mapped into the range and then divided by the range width: with range -50 to
        // 50, max 100 and progress 50 this gives (0.5 * 100 - 50) / 100 = 0.
        return ((progress) * 1.0f / this.max * getRange() + this.rangeStart) / getRange()
    }

    fun setIntensity(intensity: Float) {
        // Scales by 100 whatever max is, so 0.256 becomes progress 26.
        this.progress = (intensity * 100).roundToInt()
    }

    private var drawerIndicatorEnable: Boolean = true

    fun drawIndicatorProgress(enable: Boolean) {
        drawerIndicatorEnable = enable
    }

    private fun drawIndicatorProgress(canvas: Canvas) {
        val speed = getCurrentValue().toString()
        // Thumb position along the track minus half the text width centers the label: at progress
        // 25 of 100 on a 400 px track with 10 px wide text, x is 100 - 5 + paddingStart.
        val startX = this.progressDrawable.bounds.width() * (this.progress) * 1.0f / this.max -
                textPaint.measureText(speed) / 2 + paddingStart
        canvas.drawText(speed, startX, textBaseLineY, textPaint)
    }

    private fun getCurrentValue(): Int {
        // With range 0 to 100, max 100 and progress 37 this gives 37; the result is then clamped
        // to the range.
        val currentInt = (this.progress * 1f / this.max *
                (rangEnd - rangeStart) + rangeStart).roundToInt()
        if (currentInt < rangeStart) {
            return rangeStart
        } else if (currentInt > rangEnd) {
            return rangEnd
        } else {
            return currentInt
        }
    }

    fun progress2Intensity(progressValue: Int): Float {
        return progressValue * 1.0f / max
    }

    protected fun getRange(): Int {
        return this.rangEnd - this.rangeStart
    }

    protected fun intensity2Progress(intensity: Float): Int {
        val res = (((intensity * getRange() - rangeStart) / getRange()) * max).roundToInt()
        return min(res, max)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawerIndicatorEnable) {
            drawIndicatorProgress(canvas)
        }
    }

}
