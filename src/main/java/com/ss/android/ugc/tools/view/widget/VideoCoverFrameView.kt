/*
 * Image view that draws a stroked rounded-rectangle border over its picture and can overlay a
 * recommendation bitmap, while sizing itself to one cell of a horizontal strip. Construction sets
 * a 2dp stroke, a matching corner radius and padding. onMeasure then shrinks the width to the
 * measured width divided by the number of 34dp cells that fit, or by fixSize, and places the
 * border rect inside it. onDraw paints the image, then the border, then the tag once
 * drawRecommendTag(true) has been called and a bitmap is set.
 */
package com.ss.android.ugc.tools.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.appcompat.widget.AppCompatImageView

import com.ss.android.ugc.tools.utils.UIUtils

class VideoCoverFrameView @JvmOverloads constructor(context: Context) :
    AppCompatImageView(context) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mRadius = 0f
    private var mRectF = RectF()
    /**
     * When set and different from the fitted cell count, the measured width is divided by this
     * value instead.
     */
    var fixSize: Int? = null
    var recommendTag: Bitmap? = null
        set(value) {
            field = value
        }
    private var needDrawTag = false

    private val tagPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Does nothing while no tag bitmap is set, and redraws only when the flag actually changes.
     */
    fun drawRecommendTag(draw: Boolean) {
        if(recommendTag == null) {
            return
        }
        val oldDrawTag = needDrawTag
        needDrawTag = draw
        if(oldDrawTag != needDrawTag) {
            invalidate()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint)

        if(needDrawTag && recommendTag != null) {
            // The tag's top sits 3/44 of the border height below the border top, so a 138px tall
            // rect puts it about 9.4px down; the bitmap is centered horizontally and drawn at its
            // own pixel size.
            val top = BG_TOP_MARGIN_RATIO * mRectF.height() + mRectF.top
            val center =(mRectF.width() - recommendTag!!.width) / 2 + mRectF.left
            val dst = RectF(center, top, center + recommendTag!!.width, top + recommendTag!!.height)
            canvas.drawBitmap(recommendTag!!, null, dst, tagPaint)
        }
    }

    /**
     * Recycles the tag and clears it, so after reattaching a new bitmap must be assigned before
     * drawRecommendTag has any effect.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if(recommendTag != null && !recommendTag!!.isRecycled) {
            recommendTag?.recycle()
        }
        recommendTag = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, 1080px measured at density 3 makes 34dp equal 102px, which gives 10 cells
        // and a width of 108px, or 154px with fixSize 7; zero cells keep the size from super.
        itemCount = (measuredWidth / UIUtils.dip2Px(context, ITEM_WIDTH_DP)).toInt()
        if (itemCount == 0) {
            return
        }
        val heightSize = measuredHeight
        val widthSize = if (fixSize != null && itemCount != fixSize) {
            measuredWidth / fixSize!!
        } else {
            measuredWidth / itemCount
        }

        // The rect is inset by half of mRadius, which init sets equal to the stroke width, so the
        // centered stroke stays inside the view.
        val shift = mRadius / 2
        mRectF[shift, shift, widthSize - shift] = heightSize - shift
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Changes only the paint; the border inset still follows mRadius from init.
     */
    fun setStrokeWidth(strokeWidth: Int) {
        mPaint.strokeWidth = strokeWidth.toFloat()
    }

    fun setStrokeColor(color: Int) {
        mPaint.color = color
    }

    var itemCount = 7

    companion object {
        const val BG_WIDTH_RATIO = 24.0f / 31.0f
        const val BG_HEIGHT_RATIO = 7.0f / 22.0f
        const val BG_TOP_MARGIN_RATIO = 3.0f / 44.0f
        private const val NORMAL_COLOR = -0x1
        const val NORMAL_STROKE_WIDTH_DP = 2
        private const val ITEM_WIDTH_DP = 34.0f
        private const val ITEM_HEIGHT_DP = 46.0f
    }

    init {
        mPaint.style = Paint.Style.STROKE
        mPaint.color = NORMAL_COLOR
        val shift = UIUtils.dip2Px(context, NORMAL_STROKE_WIDTH_DP.toFloat()).toInt()
        mRadius = shift.toFloat()
        mPaint.strokeWidth = mRadius
        setPadding(shift, shift, shift, shift)
    }
}
