package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.R

/**
 * Circle progress view with background
 */
class CircleProgressView : View {

    /**
     * circle line stroke width
     */
    private var mCircleLineStrokeWidth: Int = 0

    /**
     * progress value
     */
    private var mProgress: Int = 0

    /**
     * Max size of progress value
     */
    private val mMaxProgress = 100

    /**
     * Text color
     */
    private val myTextColor: Int

    /**
     * ring color
     */
    private val ringColor: Int

    /**
     * background ring color
     */
    private val bgRingColor: Int

    /**
     * text stroke width
     */
    private val mTxtStrokeWidth = 2

    /**
     * dp related to resoloution
     */
    private var dp1: Int = 0

    /**
     * Rectangles
     */
    private val mRectF: RectF

    /**
     * Intended Paint
     */
    private val mPaint: Paint

    /**
     * Constructor
     *
     * @param mContext mContext
     * @param attrs    attrs
     */
    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet, defStyle: Int = 0) : super(mContext, attrs, defStyle) {
        mRectF = RectF()
        mPaint = Paint()
        // The density is rounded to the nearest whole pixel count per dp, e.g. 2.75 + 0.5 = 3.25
        // gives 3; all sizes below are multiples of this.
        dp1 = (mContext.resources.displayMetrics.density + 0.5f).toInt()
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyle, 0)
        myTextColor = array.getColor(R.styleable.CircleProgressView_textviewColor, ContextCompat.getColor(mContext, R.color.transparent))
        ringColor = array.getColor(R.styleable.CircleProgressView_ringColor, ContextCompat.getColor(mContext, R.color.white))
        bgRingColor = array.getColor(R.styleable.CircleProgressView_bgColor, ContextCompat.getColor(mContext, R.color.transparent))
        // The default stroke is 4 units of dp1, e.g. 12 px at density 3.
        mCircleLineStrokeWidth = array.getDimension(R.styleable.CircleProgressView_strokeWidth, (4 * dp1).toFloat()).toInt()
        // Recycling must come after every attribute read, because the array cannot be used
        // afterwards.
        array.recycle()
    }

    /**
     * @param canvas  canvas
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var width = width
        var height = height
        // On a non-square view the ring uses the shorter side and stays anchored at the top-left
        // rather than centered.
        if (width != height) {
            width = Math.min(width, height)
            height = width
        }


        // To make circle line antialas

        mPaint.isAntiAlias = true
        // ring color
        mPaint.color = ringColor
        // Clear up canvas
        canvas.drawColor(0)
        // For mPaint stroke width to circle ring
        mPaint.strokeWidth = mCircleLineStrokeWidth.toFloat()
        mPaint.style = Paint.Style.STROKE
        // for circles line round and process in round
        mPaint.strokeCap = Paint.Cap.ROUND
        // postion
        mRectF.left = (mCircleLineStrokeWidth / 2).toFloat()
        mRectF.top = (mCircleLineStrokeWidth / 2).toFloat()
        mRectF.right = (width - mCircleLineStrokeWidth / 2).toFloat()
        mRectF.bottom = (height - mCircleLineStrokeWidth / 2).toFloat()
        // bg color for circle
        mPaint.color = bgRingColor
        // design circle

        canvas.drawArc(mRectF, 0f, 360f, false, mPaint)

        // The progress arc starts at 270 degrees (top) and sweeps clockwise by progress/100 of a
        // full turn, e.g. 25 gives 90 degrees.
        mPaint.color = ringColor
        // design ring
        canvas.drawArc(mRectF, 270f, mProgress.toFloat() / mMaxProgress * 360, false,
                mPaint)

        // for text styling
        mPaint.strokeWidth = mTxtStrokeWidth.toFloat()

        // color for progress text
        mPaint.color = myTextColor
        // content of progress text

        val percentTxt = "$mProgress%"
        // dimension of progess text

        val y = (height / 5).toFloat()
        // text size

        mPaint.textSize = (14 * dp1).toFloat()
        // center text
        val fontWidth = mPaint.measureText(percentTxt, 0, percentTxt.length).toInt()

        // The text is filled rather than stroked. Its baseline sits at height/2 + height/10, e.g.
        // 120 for height 200.
        mPaint.style = Paint.Style.FILL
        // Draw text
        canvas.drawText(percentTxt, (width / 2 - fontWidth / 2).toFloat(), height / 2.0f + y * 1 / 2, mPaint)

    }

    /**
     * set progress value
     *
     * @param progress value to set progress
     */
    fun setProgress(progress: Int) {
        // Only 0..100 is accepted; any other value resets to 0 instead of clamping, e.g. 150 shows
        // 0%.
        if (progress >= 0 && progress < 101)
            this.mProgress = progress
        else this.mProgress = 0
        invalidate()
    }

}
