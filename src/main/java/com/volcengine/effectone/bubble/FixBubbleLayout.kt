/*
 * Draws a speech-bubble background (a rounded rectangle with a triangular arrow on one side)
 * behind a LinearLayout's children, and sizes itself around a TextView in the first child slot.
 * onMeasure stores the inner size in mWidth and mHeight. Each onDraw then calls
 * renderBubbleArrowMatrix, which rebuilds the rectangles and arrow matrices from that size, the
 * orientation and the arrow offset, and paints border then fill into a cached off-screen bitmap.
 * The arrow shapes are built once, at construction, from PADDING. Sizes live in companion-object
 * fields that every new instance overwrites from its own display density, so all bubbles share
 * them.
 */
package com.volcengine.effectone.bubble

import android.animation.ObjectAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.annotation.AnnotationRetention
import kotlin.math.sqrt

class FixBubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {
    /**
     * Off-screen ARGB bitmap and its canvas; onDraw paints the bubble here and recreates both only
     * when the measured size changes.
     */
    private var mBitmap: Bitmap? = null
    private var mCanvas: Canvas? = null
    /**
     * Reused for the border outline and then for the fill shape in each onDraw; reset before each
     * use.
     */
    private val mPath = Path()

    /**
     * Places mBorderBubbleArrowPath; a new matrix is created on every renderBubbleArrowMatrix
     * call.
     */
    private var mBorderMatrix: Matrix? = null
    private val mBubbleArrowPath = Path()
    /**
     * Position in pixels of the arrow tip along its edge, from the top for LEFT and RIGHT and from
     * the left for TOP and BOTTOM, before the border shift; the default 0.75 is lifted to
     * MIN_ARROW_DISTANCE whenever that minimum is larger.
     */
    private var mBubbleArrowOffset = 0.75f
    @BubbleOrientation
    private var mBubbleOrientation = LEFT
    private val mBorderBubbleArrowPath = Path()
    private var mFillPaint: Paint? = null
    private var mBgColor = 0
    private var mBorderColor = 0
    private var mBorderWidth = 0
    /**
     * Transfer mode for the fill pass only; with SRC the fill replaces the border-stroke pixels it
     * covers instead of blending over them, so a translucent border shows only outside the fill.
     */
    var porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    /**
     * Fill rectangle and a copy grown by half a border width; renderBubbleArrowMatrix rebuilds
     * both on every draw.
     */
    private var mRoundRect: RectF? = null
    private var mBorderRoundRect: RectF? = null
    private var mWidth = 0f
    private var mHeight = 0f
    /**
     * When false, onDraw skips the border outline and draws only the fill.
     */
    private var mNeedPath = true
    /**
     * Enables the alpha dip on touch in onTouchEvent.
     */
    private var mNeedPressFade = false

    init {
        init(context, attrs)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class BubbleOrientation

    /**
     * Animates alpha from its current value back to 1 over 100 ms, so a release during the
     * fade-out resumes from wherever alpha reached.
     */
    private fun animFadeIn() {
        clearAnimation()
        val fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1f)
        fadeAnimator.setDuration(100)
        fadeAnimator.start()
        fadeAnimator.addUpdateListener(AnimatorUpdateListener { animation -> })
    }

    /**
     * Starts from alpha 1 and ends at 0.5 over 100 ms, whatever the current alpha is.
     */
    private fun animFadeOut() {
        val fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f)
        fadeAnimator.setDuration(100)
        fadeAnimator.start()
        fadeAnimator.addUpdateListener(AnimatorUpdateListener { animation -> })
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // dpToPx adds 0.5, so toInt rounds to nearest: at density 3, 7 dp gives 21.5 and PADDING
        // becomes 21. These are shared companion fields, so each new instance resets them for all
        // instances.
        mBorderWidth = dpToPx(context, 1f).toInt()
        PADDING = dpToPx(context, 7f).toInt()
        LEG_HALF_BASE = dpToPx(context, 6f).toInt()
        STROKE_WIDTH = 2f
        CORNER_RADIUS = dpToPx(context, 6f)
        // Keeps the arrow tip clear of the corners, e.g. 21 + 18 = 39 px at density 3.
        MIN_ARROW_DISTANCE = (PADDING + LEG_HALF_BASE).toFloat()
        DEFAULT_WIDTH = dpToPx(context, 50f).toInt()
        DEFAULT_HEIGHT = dpToPx(context, 46f).toInt()
        mFillPaint = Paint()
        mFillPaint!!.setStyle(Paint.Style.FILL)
        mFillPaint!!.setStrokeCap(Paint.Cap.BUTT)
        mFillPaint!!.setAntiAlias(true)
        mFillPaint!!.setStrokeWidth(STROKE_WIDTH)
        mFillPaint!!.setStrokeJoin(Paint.Join.MITER)

        // The fill colour comes from a resource, while mBorderColor is a fixed low-alpha ARGB
        // value.
        mBgColor = context.getResources().getColor(R.color.ConstBGInverse)
        mBorderColor = 0x1DFFFFFF
        mFillPaint!!.setColor(mBgColor)
        setLayerType(LAYER_TYPE_SOFTWARE, mFillPaint)
        // Builds the arrow shapes once from the PADDING just set; later setPadding calls do not
        // rebuild them.
        renderBubbleLegPrototype()

        // 设置背景是透明色
        setBackgroundColor(Color.TRANSPARENT)
        // Children are not clipped to their own bounds when drawn.
        setClipChildren(false)
    }

    /**
     * Returns the matrix that moves the left-pointing arrow prototype onto its edge, and as side
     * effects rebuilds mBorderMatrix, mRoundRect and mBorderRoundRect from mWidth and mHeight. The
     * offset is clamped to between MIN_ARROW_DISTANCE and side length minus MIN_ARROW_DISTANCE:
     * with a minimum of 39 and a height of 200, an offset of 500 becomes 161 and 0.75 becomes 39.
     */
    private fun renderBubbleArrowMatrix(width: Float, height: Float): Matrix {
        val preferOffset = Math.max(mBubbleArrowOffset, MIN_ARROW_DISTANCE)
        var matrixX = 0f
        var matrixY = 0f
        // The default clamp uses height (LEFT, RIGHT and NONE), and TOP and BOTTOM redo it against
        // width.
        var finalOffset = Math.min(preferOffset, height - MIN_ARROW_DISTANCE)
        val matrix = Matrix()
        mBorderMatrix = Matrix()
        when (mBubbleOrientation) {
            TOP -> {
                finalOffset = Math.min(preferOffset, width - MIN_ARROW_DISTANCE)
                matrixX = finalOffset
                matrixY = (ANIM_OFFSET + mBorderWidth * 2).toFloat()

                // The prototype points toward -x; 90 degrees turns it to point up, 270 down and
                // 180 right.
                matrix.postRotate(90f)
                mBorderMatrix!!.postRotate(90f)
                mBorderMatrix!!.postTranslate(matrixX + mBorderWidth * 3 / 2, matrixY + mBorderWidth)
            }
            BOTTOM -> {
                finalOffset = Math.min(preferOffset, width - MIN_ARROW_DISTANCE)
                matrixX = finalOffset
                matrixY = height - ANIM_OFFSET - mBorderWidth * 2
                matrix.postRotate(270f)
                mBorderMatrix!!.postRotate(270f)
                mBorderMatrix!!.postTranslate(matrixX + mBorderWidth * 3 / 2, matrixY + mBorderWidth * 2)
            }
            LEFT -> {
                matrixX = (ANIM_OFFSET + mBorderWidth * 2).toFloat()
                matrixY = finalOffset
                setGravity(Gravity.CENTER)
                mBorderMatrix!!.postTranslate(matrixX + mBorderWidth, matrixY + mBorderWidth * 3 / 2)
            }
            RIGHT -> {
                matrixX = width - ANIM_OFFSET - mBorderWidth * 2
                matrixY = finalOffset
                matrix.postRotate(180f)
                mBorderMatrix!!.postRotate(180f)
                mBorderMatrix!!.postTranslate(matrixX + mBorderWidth * 2, matrixY + mBorderWidth * 3 / 2)
            }
            else -> {
                // NONE gets no rotation and x stays 0, so this matrix puts the arrow at the left
                // edge.
                matrixY = finalOffset
            }
        }
        setGravity(Gravity.CENTER)
        // The rectangle is inset by PADDING plus ANIM_OFFSET on each side, leaving room for the
        // arrow, then shifted by 1.5 border widths. Because mWidth is the measured width minus 3
        // border widths, the shift centres it in the view. The shift uses integer arithmetic
        // (border 3 gives 4), while the arrow translation below uses 4.5.
        val expand = (PADDING + ANIM_OFFSET).toFloat()
        mRoundRect = RectF(expand, expand, mWidth - expand, mHeight - expand)
        (mRoundRect)!!.left += (mBorderWidth * 3 / 2).toFloat()
        (mRoundRect)!!.top += (mBorderWidth * 3 / 2).toFloat()
        (mRoundRect)!!.right += (mBorderWidth * 3 / 2).toFloat()
        (mRoundRect)!!.bottom += (mBorderWidth * 3 / 2).toFloat()
        // Half a border width larger on every side, so a stroke of mBorderWidth centred on it has
        // its inner edge on the fill rectangle.
        mBorderRoundRect = RectF()
        (mBorderRoundRect)!!.left = (mRoundRect)!!.left - mBorderWidth / 2f
        (mBorderRoundRect)!!.top = (mRoundRect)!!.top - mBorderWidth / 2f
        (mBorderRoundRect)!!.right = (mRoundRect)!!.right + mBorderWidth / 2f
        (mBorderRoundRect)!!.bottom = (mRoundRect)!!.bottom + mBorderWidth / 2f
        // Applied after the rotation, so the tip lands at (matrixX, matrixY) plus the border
        // shift. For LEFT the base, PADDING to the right of the tip, falls inside the rectangle's
        // left edge, so the two shapes merge.
        matrix.postTranslate(
            matrixX + mBorderWidth * 3f / 2,
            matrixY + mBorderWidth * 3f / 2
        )
        return matrix
    }

    /*
     * 生成对话气泡样例，并存储在 mBubbleArrowPath 中
     */
    private fun renderBubbleLegPrototype() {
        // Triangle with its tip at the origin and its base at x = PADDING, spanning y from
        // -PADDING to PADDING, so it points toward -x with 45-degree sides.
        mBubbleArrowPath.moveTo(0f, 0f)
        mBubbleArrowPath.lineTo(PADDING.toFloat(), -PADDING.toFloat())
        mBubbleArrowPath.lineTo(PADDING.toFloat(), PADDING.toFloat())
        mBubbleArrowPath.close()
        // Border copy, with the base corners pushed out by mBorderWidth times the square root of 2
        // on both axes so the outline triangle encloses the fill triangle.
        mBorderBubbleArrowPath.moveTo(0f, 0f)
        mBorderBubbleArrowPath.lineTo(
            (PADDING + mBorderWidth * sqrt(2.0)).toFloat(),
            (-PADDING - mBorderWidth * sqrt(2.0)).toFloat()
        )
        mBorderBubbleArrowPath.lineTo(
            (PADDING + mBorderWidth * sqrt(2.0)).toFloat(),
            (PADDING + mBorderWidth * sqrt(2.0)).toFloat()
        )
        mBorderBubbleArrowPath.close()
    }

    /**
     * The same clamped offset renderBubbleArrowMatrix uses, without the border shift; 0 for NONE.
     */
    val bubbleOffset: Float
        get() {
            val preferOffset = Math.max(mBubbleArrowOffset, MIN_ARROW_DISTANCE)
            return when (mBubbleOrientation) {
                TOP -> Math.min(preferOffset, mWidth - MIN_ARROW_DISTANCE)
                LEFT -> Math.min(preferOffset, mHeight - MIN_ARROW_DISTANCE)
                RIGHT -> Math.min(preferOffset, mHeight - MIN_ARROW_DISTANCE)
                BOTTOM -> Math.min(preferOffset, mWidth - MIN_ARROW_DISTANCE)
                else -> 0f
            }
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDraw(canvas: Canvas) {
        if (mBitmap == null || mBitmap!!.width != getMeasuredWidth() || mBitmap!!.height != getMeasuredHeight()) {
            mBitmap =
                Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888)
            mCanvas = Canvas(mBitmap!!)
        }
        // Clears to fully transparent, because the bitmap still holds the previous frame.
        mCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Must run before the drawing below, since it refreshes the rectangles and mBorderMatrix
        // that the paths use.
        val matrix = renderBubbleArrowMatrix(mWidth, mHeight)
        // Border pass; one Paint serves both passes, switched to stroke here and back to fill
        // below.
        mFillPaint!!.setColor(mBorderColor)
        mFillPaint!!.setStyle(Paint.Style.STROKE)
        mFillPaint!!.setStrokeWidth(mBorderWidth.toFloat())
        // 画气泡描边
        if (mNeedPath) {
            mPath.reset()
            // mBorderWidth / 2 is integer division, so with a border of 3 the radius grows by 1.
            mPath.addRoundRect(
                (mBorderRoundRect)!!,
                CORNER_RADIUS + mBorderWidth / 2,
                CORNER_RADIUS + mBorderWidth / 2,
                Path.Direction.CW
            )
            mPath.addPath(mBorderBubbleArrowPath, (mBorderMatrix)!!)
            mCanvas!!.drawPath(mPath, mFillPaint!!)
        }
        // The fill is drawn second with porterDuffXfermode; under SRC it overwrites the inner half
        // of the border stroke, leaving only the ring outside the fill.
        mFillPaint!!.setXfermode(porterDuffXfermode)
        mFillPaint!!.setColor(mBgColor)
        mFillPaint!!.setStyle(Paint.Style.FILL)
        // 画凸起气泡
        mPath.reset()
        mPath.addRoundRect((mRoundRect)!!, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW)
        mPath.addPath(mBubbleArrowPath, matrix)
        mCanvas!!.drawPath(mPath, mFillPaint!!)
        // Reset so the paint carries no transfer mode into the next border pass.
        mFillPaint!!.setXfermode(null)
        canvas.drawBitmap(mBitmap!!, 0f, 0f, null)
    }

    /**
     * Sizes the bubble around its content. super measures the children; the content width is then
     * the first child's single-line text width plus its padding when it is a TextView, otherwise
     * super's width, and at least DEFAULT_WIDTH. LEFT and RIGHT add PADDING for the side arrow.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textView = getChildAt(0) as? TextView

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var width: Int
        val height: Int
        if (textView != null) {
            width = textView.getPaint().measureText(textView.getText().toString()).toInt() +
                textView.getPaddingLeft() + textView.getPaddingRight()
        } else {
            width = getMeasuredWidth()
        }
        if (mBubbleOrientation == LEFT || mBubbleOrientation == RIGHT) {
            if (width <= DEFAULT_WIDTH) {
                width = DEFAULT_WIDTH
            }
            width += PADDING

            height = getMeasuredHeight()
        } else {
            if (width <= DEFAULT_WIDTH) {
                width = DEFAULT_WIDTH
            }
            height = getMeasuredHeight()
        }
        // The outer size adds 3 border widths plus PADDING and ANIM_OFFSET on both sides. E.g.
        // density 3, LEFT, 120 px of text: width is 150 after the minimum and 171 with the arrow,
        // so dw = 171 + 9 + 42 = 222.
        val dh = height + mBorderWidth * 3 + PADDING * 2 + ANIM_OFFSET * 2
        val dw = width + mBorderWidth * 3 + PADDING * 2 + ANIM_OFFSET * 2
        // Only AT_MOST modes are replaced, and EXACTLY or UNSPECIFIED on both axes keeps super's
        // size. When only height is AT_MOST, the width is the spec size.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(dw, dh)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(dw, getMeasuredHeight())
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, dh)
        }
        // Inner size read by renderBubbleArrowMatrix; a width of 222 gives an mWidth of 213.
        mWidth = (getMeasuredWidth() - mBorderWidth * 3).toFloat()
        mHeight = (getMeasuredHeight() - mBorderWidth * 3).toFloat()
    }

    /**
     * Dims to half alpha on press and restores it on release or cancel. Returns super's result, so
     * the release arrives only if the view consumes ACTION_DOWN, e.g. when clickable.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> if (mNeedPressFade) {
                animFadeOut()
            }
            MotionEvent.ACTION_UP -> if (mNeedPressFade) {
                animFadeIn()
            }
            MotionEvent.ACTION_CANCEL -> if (mNeedPressFade) {
                animFadeIn()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Writes the shared ANIM_OFFSET, which changes every bubble's measure and draw, not just this
     * one's; init does not reset it.
     */
    fun setAnimOffset(offset: Int) {
        ANIM_OFFSET = offset
    }

    /**
     * Read only in onDraw; no invalidate is requested here.
     */
    fun setBgColor(bgColor: Int) {
        mBgColor = bgColor
    }

    fun setBorderColor(borderColor: Int) {
        mBorderColor = borderColor
    }

    /**
     * Also changes the measured width for LEFT and RIGHT; no relayout is requested here.
     */
    fun setBubbleOrientation(@BubbleOrientation bubbleOrientation: Int) {
        mBubbleOrientation = bubbleOrientation
    }

    fun setBubbleParams(@BubbleOrientation bubbleOrientation: Int, bubbleOffset: Float) {
        mBubbleArrowOffset = bubbleOffset
        mBubbleOrientation = bubbleOrientation
    }

    fun setNeedPath(need: Boolean) {
        mNeedPath = need
    }

    fun setNeedPressFade(needPressFade: Boolean) {
        mNeedPressFade = needPressFade
    }

    /**
     * Mutable static sizing shared by all instances. Every constructor overwrites all of it except
     * ANIM_OFFSET from its own density, so these setters last only until the next bubble is
     * created.
     */
    companion object {
        private var CORNER_RADIUS: Float = 0f
        /**
         * Orientation values stored in mBubbleOrientation; NONE takes the else branches.
         */
        const val TOP: Int = 0
        const val LEFT: Int = 1
        const val RIGHT: Int = 2
        const val BOTTOM: Int = 3
        const val NONE: Int = 4


        private var PADDING = 0
        private var LEG_HALF_BASE = 0

        /**
         * Returns dp times density plus 0.5. The extra half pixel rounds for callers that truncate
         * with toInt, and it stays in float results such as CORNER_RADIUS (6 dp at density 3 gives
         * 18.5).
         */
        fun dpToPx(context: Context, dp: Float): Float {
            val density = context.getResources().getDisplayMetrics().density
            val px = dp * density + 0.5f
            return px
        }

        private var STROKE_WIDTH = 0f
        private var MIN_ARROW_DISTANCE = 0f
        private var ANIM_OFFSET = 0
        private var DEFAULT_WIDTH = 0
        private var DEFAULT_HEIGHT = 0

        fun getCornerRadius(): Float {
            return CORNER_RADIUS
        }

        fun setCornerRadius(radius: Float) {
            CORNER_RADIUS = radius
        }

        fun getDefaultWidth(): Int {
            return DEFAULT_WIDTH
        }

        fun setDefaultWidth(default_width: Int) {
            DEFAULT_WIDTH = default_width
        }

        fun getDefaultHeight(): Int {
            return DEFAULT_HEIGHT
        }

        fun setDefaultHeight(default_height: Int) {
            DEFAULT_HEIGHT = default_height
        }

        fun getStrokeWidth(): Float {
            return STROKE_WIDTH
        }

        fun setStrokeWidth(stroke_width: Float) {
            STROKE_WIDTH = stroke_width
        }

        fun getLegHalfBase(): Int {
            return LEG_HALF_BASE
        }

        fun setLegHalfBase(leg_high: Int) {
            LEG_HALF_BASE = leg_high
        }

        fun getPadding(): Int {
            return PADDING
        }

        /**
         * Changes the spacing used by measure and draw, but not the arrow prototype, which init
         * builds once.
         */
        fun setPadding(padding: Int) {
            PADDING = padding
        }

        fun getAnimOffset(): Int {
            return ANIM_OFFSET
        }

        fun setAnimOffset2(pad: Int) {
            ANIM_OFFSET = pad
        }

        fun getMinArrowDistance(): Float {
            return MIN_ARROW_DISTANCE
        }

        /**
         * Also bounds the offset from the far end, since the offset is clamped to side length
         * minus this value.
         */
        fun setMinArrowDistance(minyoffset: Float) {
            MIN_ARROW_DISTANCE = minyoffset
        }
    }
}
