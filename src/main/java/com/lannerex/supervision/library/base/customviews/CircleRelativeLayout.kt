/*
 * Clips the layout's own drawing to a circle and strokes an oval border over its children.
 * onSizeChanged builds the border path from the view bounds. onDraw clips to a circle centred in
 * the view before the background paints, and dispatchDraw strokes the border after the children.
 * The border paint starts transparent, so no outline shows until setColor gives it a colour.
 */
package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout

/**
 * CircleRelativeLayout class extends RelativeLayout oversides onDraw to draw circle on RelativeLayout
 */
class CircleRelativeLayout
/**
 * This constructor is used to create CircleRelativeLayout
 *
 * @param context        context
 * @param attrs          attrs
 * @param defStyleAttr   default style attribute
 */
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var radius: Float = 0.toFloat()
    private var circlePath = Path()
    private var rect = RectF()
    private var boarderPath = Path()
    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Density rounded to whole pixels per dp; at density 2.625 it is (int)(2.625 + 0.5) = 3.
    private val dp1: Int

    init {
        dp1 = (context.resources.displayMetrics.density + 0.5f).toInt()
        mPaint.strokeWidth = (2 * dp1).toFloat()
        mPaint.color = Color.TRANSPARENT
        mPaint.style = Paint.Style.STROKE
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first, so the border stroke lands on top of them.
        super.dispatchDraw(canvas)

        boarderPath.arcTo(rect, 0f, twoPi, false)
        canvas.drawPath(boarderPath, mPaint)
    }

    override fun onDraw(canvas: Canvas) {

        // The radius comes from the shorter side, so a 200x100 view clips to a circle of radius 50
        // centred at (100, 50).
        radius = Math.min(width, height) / 2.0f
        circlePath.reset()
        circlePath.addCircle(width / 2.0f, height / 2.0f, radius, Path.Direction.CW)
        canvas.clipPath(circlePath)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This oval spans the full bounds, so on a non-square view the border is an ellipse rather
        // than the clipping circle.
        rect = RectF(
                0f,
                0f,
                w.toFloat(),
                h.toFloat())
        Log.d("CircularFrameLayout", rect.toString())
        boarderPath.reset()
        boarderPath.addOval(rect, Path.Direction.CW)
        radius = h.toFloat() / 2.0f
    }

    fun setColor(color: Int) {
        mPaint.color = color
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        // Width is taken in dp and scaled by dp1, so 3 gives 9 px when dp1 is 3.
        mPaint.strokeWidth = (width * dp1).toFloat()
        invalidate()
    }

    companion object {

        const val ten = 10
        const val two = 2
        // created for readiblity
        const val half = 0.5f
        // full circle in degrees
        const val twoPi = 360f
    }
}
