/*
 * Draws a rectangular border whose orange segment grows clockwise from the top-left corner to show
 * progress from 0 to Max. onDraw first paints the whole dark frame, StrokeWidth dp thick on all
 * four edges, then overlays the progress part with the same thickness. setProgress stores the
 * value and invalidates, so the new state appears on the next draw pass.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.detail.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import kotlin.math.roundToInt

class RectProgressBar (context: Context?) : View(context) {
    private var current: Int = 0
    private val rectStrokePaint: Paint
    private val rectBackPaint: Paint

    init {
        rectStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#CF4813")
        }
        rectBackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#161616")
        }
    }

    /**
     * Converts dp to whole pixels by screen density, e.g. the 4 dp stroke at density 2.5 becomes
     * 10 px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).roundToInt()
    }

    private fun drawBackground(canvas: Canvas?) {
        canvas?.drawRect(0f, 0f, this.width.toFloat(), dpToPx(this.context, StrokeWidth).toFloat(), rectBackPaint)
        canvas?.drawRect(this.width.toFloat() - dpToPx(this.context, StrokeWidth), 0f, this.width.toFloat(), this.height.toFloat(), rectBackPaint)
        canvas?.drawRect(0f, this.height.toFloat() - dpToPx(this.context, StrokeWidth), this.width.toFloat(), this.height.toFloat(), rectBackPaint)
        canvas?.drawRect(0f, 0f, dpToPx(this.context, StrokeWidth).toFloat(), this.height.toFloat(), rectBackPaint)
    }

    private fun drawProgress(canvas: Canvas?) {
        val w = width + height
        // Maps current onto the border's total length, 2*(width+height), multiplying before
        // dividing so integer math keeps precision; e.g. a 200x100 view at 50 gives 2*300*50/100 =
        // 300, which fills the top and the whole right edge.
        val proportion = 2 * w * current / Max

        // Each branch fills the edges already passed completely and draws the remainder along the
        // next edge in clockwise order.
        if (proportion <= width) {
            // Top
            canvas?.drawRect(0f, 0f, proportion.toFloat(), dpToPx(this.context, StrokeWidth).toFloat(), rectStrokePaint)
        } else if (proportion <= width + height) {
            // Top and Right
            canvas?.drawRect(0f, 0f, width.toFloat(), dpToPx(this.context, StrokeWidth).toFloat(), rectStrokePaint)
            canvas?.drawRect(width.toFloat() - dpToPx(this.context, StrokeWidth), 0f, width.toFloat(), (proportion - width).toFloat(), rectStrokePaint)
        } else if (proportion <= width + height + width) {
            // Top, Right and Bottom
            canvas?.drawRect(0f, 0f, width.toFloat(), dpToPx(this.context, StrokeWidth).toFloat(), rectStrokePaint)
            canvas?.drawRect(width.toFloat() - dpToPx(this.context, StrokeWidth), 0f, width.toFloat(), height.toFloat(), rectStrokePaint)
            // The bottom segment grows leftward from the right edge by the length left after the
            // top and right edges.
            canvas?.drawRect(width.toFloat() - (proportion - width - height), height.toFloat() - dpToPx(this.context, StrokeWidth), width.toFloat(), height.toFloat(), rectStrokePaint)
        } else {
            // Top, Right, Bottom and Left
            canvas?.drawRect(0f, 0f, width.toFloat(), dpToPx(this.context, StrokeWidth).toFloat(), rectStrokePaint)
            canvas?.drawRect(width.toFloat() - dpToPx(this.context, StrokeWidth), 0f, width.toFloat(), height.toFloat(), rectStrokePaint)
            canvas?.drawRect(0f, height.toFloat() - dpToPx(this.context, StrokeWidth), width.toFloat(), height.toFloat(), rectStrokePaint)
            // The left segment grows upward from the bottom, closing the loop at the top-left
            // corner.
            canvas?.drawRect(0f, height.toFloat() - (proportion - width - height - width), dpToPx(this.context, StrokeWidth).toFloat(), height.toFloat(), rectStrokePaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
    }

    /**
     * The value is stored as given and the view is invalidated so onDraw repaints it.
     */
    fun setProgress(progress: Int) {
        current = progress
        invalidate()
    }

    companion object {
        const val Max = 100
        const val StrokeWidth = 4
    }
}
