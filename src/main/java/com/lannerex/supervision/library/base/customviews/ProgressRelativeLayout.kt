/*
 * Draws a progress outline around a RelativeLayout's content. The outline's color and stroke width
 * come from XML attributes. Whenever the size changes, the border path is rebuilt as a clockwise
 * rectangle and its perimeter is measured. A DashPathEffect with dash and gap both equal to that
 * perimeter is used, so the dash phase alone decides how much of the border shows. setProgress
 * shifts that phase, and dispatchDraw paints the path over the children unless the board is
 * hidden.
 */
package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.AppResources.Attr
import com.lannerex.supervision.library.base.AppResources.ColorResources

/**
 * 这个是裹在 RelativeLayout 外面的，用来绘制进度边框
 */
class ProgressRelativeLayout @JvmOverloads constructor(context:Context, attrs: AttributeSet?=null):RelativeLayout(context, attrs) {

    companion object{
        /**
         * A Double range is used to check the Float progress. Values outside 0 to 100 are ignored.
         */
        private val progressRange=0.0..100.0//进度的范围
        private const val hundred=100.0f
        private const val defaultFactor = 5
        private const val offset = 0.5f//圆弧所在矩形的坐标偏移值
    }
    private  var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private  var mPathMeasure = PathMeasure()//线条的测量
    private  var mLength = 0f    //dash的总长度
    private  var mEffect: PathEffect? = null//为画笔配置的dash实例
    private  var mPath = Path()//绘制路径对象
    private  var rect = RectF()

    /**
     * 1dp 对应的像素值
     */
    private val dp1 = (resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Five rounded dp; for example, at 3 px per dp the default stroke is 15 px.
     */
    private val defaultPaintWidth = dp1.times(5).toFloat()
    @Volatile
    private var isDisplayBoard = true

    override fun dispatchDraw(canvas: Canvas) {
        // The path is drawn after the children, so the outline appears on top of them.
        super.dispatchDraw(canvas)
        if (isDisplayBoard) {
            canvas.drawPath(mPath, mPaint)
        }
    }

    init {
        val attrsArray = context.obtainStyledAttributes(attrs, Attr.ProgressRelativeLayout)
        val boardColor = attrsArray.getColor(
            Attr.ProgressRelativeLayout_progressBoardColor,
            ContextCompat.getColor(context, ColorResources.blue_2f0aef)
        )
        val boardWidth = attrsArray.getDimension(
            Attr.ProgressRelativeLayout_progressBoardWidth,
            defaultPaintWidth
        )
        // The stroke style is needed because a fill would cover the whole rectangle instead of
        // only the border.
        with(mPaint) {
            color = boardColor
            strokeWidth = boardWidth
            style = Paint.Style.STROKE
        }
        //回收实例
        attrsArray.recycle()
    }


    /**
     * The path and its length must be rebuilt on each size change, because the dash intervals
     * depend on the perimeter.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        mPath.reset()
        // The rectangle starts at the top-left corner and runs clockwise, so the progress grows
        // from there along the top edge.
        mPath.addRect(rect, Path.Direction.CW)
        mPathMeasure.setPath(mPath, true)
        mLength = mPathMeasure.length
        // A phase equal to the full length puts the start in the gap, which hides the outline. Any
        // size change therefore resets the visible progress to zero. For example, a 100 × 50 view
        // has a perimeter of 300, and a phase of 300 shows nothing.
        mEffect = DashPathEffect(floatArrayOf(mLength, mLength), mLength * 1f)
        mPaint.pathEffect = mEffect
    }

    /**
     * 设置进度，范围是：0-100.0
     *
     * @param progress progress
     */
    fun setProgress(progress: Float) {
        // With a perimeter of 300 and a progress of 25, the phase is 225. Only the first 75 px of
        // the path, a quarter of it, are drawn.
        if (progress in progressRange) {
            // The phase is mLength * (1 - progress / 100). At 0 it equals mLength, and at 100 it is 0,
            // which shows the whole outline.
            mEffect = DashPathEffect(
                floatArrayOf(mLength, mLength), mLength * (1f - progress / hundred)
            )
            mPaint.pathEffect = mEffect
            invalidate()
        }
    }

    /**
     * There is no invalidate here, so the change shows on the next draw of the layout.
     */
    fun showOrHideBoard(flag:Boolean){
        isDisplayBoard=flag
    }
}
