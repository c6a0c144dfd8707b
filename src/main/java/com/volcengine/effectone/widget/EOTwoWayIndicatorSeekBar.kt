/*
 * Paints two rectangles before the parent draws: a full-width track, and a filled span between the
 * position of intensity 0 and the current progress. Both are placed within the bounds of the
 * progress layer. The paints are created lazily from theme colors and can later be recolored or
 * given a shader. The setters do not invalidate the view, so a change shows only at the next
 * redraw.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.resource.Resources2

/**
 * 以 0 值为起点向两侧绘制进度的指示进度条
 */
open class EOTwoWayIndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EOIndicatorSeekBar(context, attrs, defStyleAttr) {

    private val progressPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, Resources2.Color2.Primary)
            style = Paint.Style.FILL
        }
    }
    private val backgroundPaint: Paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, Resources2.Color2.BGInput3)
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        (progressDrawable as? LayerDrawable?)?.let { drawable ->
            val layer = drawable.findDrawableByLayerId(android.R.id.progress) ?: return
            val bounds = layer.bounds
            // Gives the x position of the zero point within the layer. For example, if
            // intensity2Progress(0f) gives 50 and getRange() gives 100 on a 200 px layer, the zero
            // point is at 100 px.
            val startProgressX = (intensity2Progress(0.0f).toFloat() / getRange()) * bounds.width()
            // 计算长条的宽度
            val progressX = (progress.toFloat() / getRange()) * bounds.width()
            val start: Float
            val end: Float
            // Orders the two positions so the fill always runs left to right, whichever side of
            // zero the progress is on. For example, progress at 30 px with zero at 100 px fills 30
            // to 100, and both ends are shifted by paddingStart into view coordinates.
            if (progressX > startProgressX) {
                start = startProgressX + paddingStart
                end = progressX + paddingStart
            } else {
                start = progressX + paddingStart
                end = startProgressX + paddingStart
            }
            // 画背景
            canvas.drawRect(
                paddingStart.toFloat(),
                bounds.top.toFloat() + paddingTop,
                paddingStart.toFloat() + bounds.width(),
                bounds.bottom.toFloat() + paddingTop,
                backgroundPaint
            )
            // 画当前值
            canvas.drawRect(
                start,
                bounds.top.toFloat() + paddingTop,
                end,
                bounds.bottom.toFloat() + paddingTop,
                progressPaint
            )
        }
        super.onDraw(canvas)
    }

    fun updateBackgroundPaintColor(@ColorRes textColor: Int) {
        backgroundPaint.color = ContextCompat.getColor(context, textColor)
    }

    fun updateProgressPaintColor(@ColorRes textColor: Int) {
        progressPaint.color = ContextCompat.getColor(context, textColor)
    }

    /**
     * A shader on a paint takes over from its color for fills, so this overrides
     * updateProgressPaintColor until the shader is set to null.
     */
    fun updateProgressPaintShader(shader: Shader) {
        progressPaint.shader = shader
    }
}
