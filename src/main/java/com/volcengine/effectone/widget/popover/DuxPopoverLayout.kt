/*
 * Draws a speech-bubble background: a rounded rectangle, plus an optional arrow on one side,
 * rendered into an offscreen bitmap and then copied onto the view's canvas. onMeasure works out
 * the size and stores it in mWidth and mHeight, so measuring must happen before drawing. onDraw
 * then rebuilds the outline on every frame through calculateBubbleArrowMatrix, which rotates and
 * moves the arrow shape made once in init. The setters for orientation, offset, border, corner
 * radius and press tint only change fields; nothing here calls invalidate, so their effect shows
 * on the next draw.
 */
package com.volcengine.effectone.widget.popover

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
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
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import app.resource.Resources2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class DuxPopoverLayout : LinearLayout {

    private var mBitmap: Bitmap? = null
    /**
     * The getter returns pressStateColor when that is non-zero, and the stored color otherwise.
     */
    var mBgColor: Int = 0
        set(value) {
            field = value
        }
        get() {
            if (pressStateColor == 0) {
                return field
            }
            return pressStateColor
        }
    private var pressStateColor: Int = 0
    /**
     * Created in init, before any measure or draw uses them; mRoundRect is instead created on each
     * calculateBubbleArrowMatrix call.
     */
    private lateinit var mFillPaint: Paint
    private lateinit var mBubbleArrowPath: Path
    private lateinit var mPath: Path
    private lateinit var mRoundRect: RectF

    /**
     * Starts from the shared companion value at construction time, so later changes to
     * cornerRadius do not reach existing instances.
     */
    private var mCornerRadius = cornerRadius

    data class ShadowConfig(
        var radius: Float = 2F,
        var dx: Float = 2F,
        var dy: Float = 5F,
        @ColorInt var color: Int = Color.BLACK
    )

    val shadowConfig = ShadowConfig()

    private lateinit var mCanvas: Canvas

    /**
     * Set at the end of onMeasure; the rounded rectangle is sized from these fields, not from the
     * arguments passed to calculateBubbleArrowMatrix.
     */
    var mWidth = 0f
    var mHeight = 0f
    /**
     * In dp, converted to pixels in onMeasure and added on both sides of text wider than
     * defaultWidth.
     */
    var mPadding = 12.0f
    /**
     * Pixel position of the arrow's centre along its edge, clamped before use so the arrow stays
     * clear of the corners.
     */
    private var mBubbleArrowOffset = .75f
    private var mBubbleOrientation = LEFT
    var mNeedShadow = false
    private var borderWidth: Int = 0
    private var borderColor: Int = 0

    var mNeedArrow: Boolean = true
    private var strokePaint: Paint? = null

    var useDefaultView = true

    // 控制 内容区域 内容对齐
    var mContentGravity: Int = Gravity.CENTER
    private var mArrowPressedPaint: Paint? = null
    var mAdjustHeight = 0

    @SuppressLint("CI_DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The bitmap is recreated when the measured size changes and reused on other draws.
        if (mBitmap == null || mBitmap!!.width != measuredWidth || mBitmap!!.height != measuredHeight) {
            mBitmap = Bitmap.createBitmap(
                this@DuxPopoverLayout.context.resources.displayMetrics,
                measuredWidth,
                measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            mCanvas = Canvas(mBitmap!!)
        }
        // The bitmap is reused between frames, so it must be cleared or old outlines would remain.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        mFillPaint.color = mBgColor
        // 每次绘制都重新计算气泡路径
        calculateBubbleArrowMatrix(mWidth, mHeight)

        if (mNeedShadow) {
            mFillPaint.setShadowLayer(
                shadowConfig.radius,
                shadowConfig.dx,
                shadowConfig.dy,
                shadowConfig.color
            )
        }
        // The fill and the optional border trace the same merged outline, so the arrow and the
        // rectangle read as one shape.
        mCanvas.drawPath(mPath, mFillPaint)
        strokePaint?.let {
            if (borderWidth > 0) {
                mCanvas.drawPath(mPath, it)
            }
        }
        // Tints only the arrow area. After notifyPressed(false) the paint is transparent, so
        // nothing visible is added.
        mArrowPressedPaint?.let {
            mCanvas.drawPath(tempArrowPath, it)
        }
        canvas.drawBitmap(mBitmap!!, 0f, 0f, null)
    }

    /**
     * Non-positive widths are ignored. The border color is copied into the paint here, so
     * setBorderColor has to be called before this method to take effect.
     */
    fun setBorderWidth(width: Int) {
        if (width <= 0) return
        borderWidth = width
        if (strokePaint == null) {
            strokePaint = Paint()
        }
        strokePaint?.style = Paint.Style.STROKE
        strokePaint?.strokeWidth = borderWidth.toFloat()
        strokePaint?.strokeCap = Paint.Cap.BUTT
        strokePaint?.strokeJoin = Paint.Join.MITER
        strokePaint?.isAntiAlias = true
        strokePaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        strokePaint?.color = borderColor

        // With FILL_AND_STROKE, the fill also grows by half the border width beyond the path, so
        // no gap opens between fill and border.
        mFillPaint.style = Paint.Style.FILL_AND_STROKE
        mFillPaint.strokeWidth = borderWidth.toFloat()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
    }

    /**
     * Get the offset at which the bubble arrow is drawn from the edge of the layout.
     *
     * @return The bubble arrow offset from the edge of the layout, or 0 for an unknown orientation.
     */
    fun getBubbleOffset(): Float {
        // Keeps the arrow at least arrowPadding + minArrowDistance from the start and arrowPadding +
        // minArrowDistance from the far end. At density 2 (arrowPadding 14, minArrowDistance 36)
        // with width 200, the offset lies in 50..150.
        val useOffset = max(mBubbleArrowOffset, minArrowDistance + arrowPadding)
        // Top and bottom arrows slide along the width; left and right arrows slide along the
        // height.
        return when (mBubbleOrientation) {
            TOP -> {
                min(useOffset, mWidth - arrowPadding - minArrowDistance)
            }

            LEFT -> {
                min(useOffset, mHeight - arrowPadding - minArrowDistance)
            }

            RIGHT -> {
                min(useOffset, mHeight - arrowPadding - minArrowDistance)
            }

            BOTTOM -> {
                min(useOffset, mWidth - arrowPadding - minArrowDistance)
            }

            else -> 0f
        }
    }

    /**
     * arrowPadding is both the arrow's depth and the inset of the rectangle from each edge.
     */
    fun getArrowHeight(): Int {
        return arrowPadding
    }

    /**
     * 箭头在超出边距情况下自动向中间靠拢
     */
    fun calculateBubbleArrowMatrix(width: Float, height: Float): Matrix {
        // 箭头与边缘保持最小距离
        val offset = max(mBubbleArrowOffset, minArrowDistance + arrowPadding)
        val needTranslateX: Float
        val needTranslateY: Float
        val needRotate: Float
        val matrix = Matrix()
        // Integer division: a border of 3 gives a margin of 1.
        val arrowMargin = borderWidth / 2

        // The prototype arrow has its tip at the origin and points toward negative x. Rotating it
        // by 0, 180, 90 or 270 degrees points it left, right, up or down, and the translation puts
        // the tip on that edge, inset by the border width.
        when (mBubbleOrientation) {
            LEFT -> {
                needTranslateX = borderWidth.toFloat()
                needTranslateY = min(offset, height - arrowPadding - minArrowDistance)
                // Padding and gravity are reapplied on every call, and this method runs during
                // each draw.
                this.setPadding(arrowMargin, 0, 0, 0)
            }

            RIGHT -> {
                needRotate = 180f
                needTranslateX = width - borderWidth
                needTranslateY = min(offset, height - arrowPadding - minArrowDistance)
                matrix.postRotate(needRotate)
                this.setPadding(0, 0, arrowMargin, 0)
            }

            TOP -> {
                val xOffset = min(offset, width - arrowPadding - minArrowDistance)
                needTranslateX = xOffset
                needTranslateY = borderWidth.toFloat()
                needRotate = 90f

                matrix.postRotate(needRotate)
                this.setPadding(0, arrowMargin, 0, 0)
            }

            BOTTOM -> {
                val xOffset = min(offset, width - arrowPadding - minArrowDistance)
                needTranslateX = xOffset
                needTranslateY = height - borderWidth
                needRotate = 270f

                matrix.postRotate(needRotate)
                this.setPadding(0, 0, 0, arrowMargin)
            }

            else -> {
                needTranslateX = 0f
                needTranslateY = 0f
            }
        }
        this.gravity = mContentGravity
        // The left and top insets add half the border width, but the right and bottom add the full
        // width. With arrowPadding 14, border 4 and width 200, the rectangle spans x 16 to 182.
        mRoundRect = RectF(
            (arrowPadding + borderWidth / 2).toFloat(),
            (arrowPadding + borderWidth / 2).toFloat(),
            mWidth - arrowPadding - borderWidth,
            mHeight - arrowPadding - borderWidth
        )

        // The translation is applied after the rotation, so the turn happens around the arrow tip
        // before the tip is moved into place.
        matrix.postTranslate(needTranslateX, needTranslateY)
        // 气泡的圆角
        mPath.reset()

        tempRectPath.reset()
        tempRectPath.addRoundRect(mRoundRect, mCornerRadius, mCornerRadius, Path.Direction.CW)

        if (mNeedArrow) {
            tempArrowPath.reset()
            tempArrowPath.addPath(mBubbleArrowPath, matrix)
            // The union makes one outline, so the border has no seam where the arrow meets the
            // rectangle.
            tempRectPath.op(tempArrowPath, Path.Op.UNION)
        }
        mPath.addPath(tempRectPath)
        return matrix
    }

    private val tempRectPath = Path()
    private val tempArrowPath = Path()

    /**
     * The shape is designed on a 7-unit grid and scaled by arrowPadding/7. With arrowPadding 14
     * the ratio is 2: the tip sits at (0,0), and the base stands at x = 14, running from y = -20
     * to 20.
     */
    private fun renderBubbleLegPrototype() {
        mBubbleArrowPath.moveTo(0f, 0f)
        val widthRatio = arrowPadding / 7f
        mBubbleArrowPath.cubicTo(
            0f * widthRatio,
            -2.5f * widthRatio,
            7f * widthRatio,
            -4f * widthRatio,
            7f * widthRatio,
            -10f * widthRatio
        )
        mBubbleArrowPath.lineTo(7f * widthRatio, 10f * widthRatio)
        mBubbleArrowPath.cubicTo(
            7f * widthRatio,
            4f * widthRatio,
            0f * widthRatio,
            2.5f * widthRatio,
            0f * widthRatio,
            0f * widthRatio
        )
        mBubbleArrowPath.close()
    }


    /**
     * Only the true case changes the color; both cases switch to a software layer.
     */
    fun setTransparentBg(transparent: Boolean) {
        if (transparent) {
            mBgColor = Color.TRANSPARENT
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    fun setCornerRadius(@Px cornerRadius: Float) {
        mCornerRadius = cornerRadius
    }

    /**
     * Takes effect when the path is rebuilt on the next draw.
     */
    fun setBubbleParams(bubbleOrientation: Int, bubbleArrowOffset: Float) {
        this.mBubbleArrowOffset = bubbleArrowOffset
        this.mBubbleOrientation = bubbleOrientation
    }

    fun setBubbleOrientation(bubbleOrientation: Int) {
        this.mBubbleOrientation = bubbleOrientation
    }

    fun arrowDirection(): Int {
        return mBubbleOrientation
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        mFillPaint = Paint()
        mPath = Path()
        mBubbleArrowPath = Path()
        mFillPaint.style = Paint.Style.FILL
        mFillPaint.strokeCap = Paint.Cap.BUTT
        mFillPaint.isAntiAlias = true
        mFillPaint.strokeJoin = Paint.Join.MITER
        // mBgColor still holds its initial 0 during construction, so the BGPrimary color from
        // Resources2 is always applied here.
        if (mBgColor == 0) {
            mBgColor = ContextCompat.getColor(context, Resources2.Color2.BGPrimary)
        }
        mFillPaint.color = mBgColor

        // The bubble is drawn through a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        renderBubbleLegPrototype()

        setBackgroundColor(Color.TRANSPARENT)
        // Turned off so children are not clipped to their own bounds.
        clipChildren = false
    }

    /**
     * Returns the live path, which is reset and rebuilt on every draw.
     */
    fun getFullPath(): Path {
        return mPath
    }

    /**
     * Creates the tint paint on the first press and reuses it afterwards; releasing makes it
     * transparent instead of removing it.
     */
    fun notifyPressed(pressed: Boolean, pressedColor: Int) {
        if (pressed) {
            if (mArrowPressedPaint == null) {
                mArrowPressedPaint = Paint().apply {
                    style = Paint.Style.FILL
                }
                mArrowPressedPaint?.strokeCap = Paint.Cap.BUTT
                mArrowPressedPaint?.strokeJoin = Paint.Join.MITER
                mArrowPressedPaint?.isAntiAlias = true
            }
            mArrowPressedPaint?.color = pressedColor
        } else {
            mArrowPressedPaint?.color = Color.TRANSPARENT
        }
    }

    // 内边距
    fun getPadding(): Int {
        return arrowPadding / 2
    }


    @SuppressLint("CI_DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first, so the children are measured and this.measuredWidth holds a
        // value for the non-text case.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childView = getChildAt(0)
        // For a TextView child, the width is the text's drawn width, capped at 276dp, plus the
        // child's horizontal padding.
        val measuredWidth = if (childView is TextView) {
            val sum = childView.paint.measureText(childView.text.toString()).toInt()
            //保证文字不超过一定的长度
            val maxTextWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                276f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
            val size = if (sum > maxTextWidth) {
                maxTextWidth
            } else {
                childView.paint.measureText(childView.text.toString()).toInt()
            }
            size + childView.paddingLeft + childView.paddingRight
        } else {
            this.measuredWidth
        }

        var realMeasuredWidth = 0
        var realMeasuredHeight = 0

        // Worked case at density 2: 300px of text exceeds defaultWidth (80), so 24px of mPadding
        // is added on each side, giving 348; adding 28 for the arrow and 0 for the border gives
        // 376. The height is always defaultHeight 84 + 28 = 112, whatever the content.
        if (useDefaultView) {
            realMeasuredWidth =
                if (measuredWidth > defaultWidth) {
                    measuredWidth + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        mPadding,
                        Resources.getSystem().displayMetrics
                    ).roundToInt() * 2
                } else {
                    defaultWidth
                }

            realMeasuredWidth += arrowPadding * 2 + borderWidth * 2
            realMeasuredHeight = defaultHeight + arrowPadding * 2 + borderWidth * 2

        } else {

            // The child is measured inside a temporary PopupWindow with no limits. The border
            // width is not added in this branch.
            val childPopupWindow = PopupWindow(
                childView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            childPopupWindow.contentView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            realMeasuredWidth = childPopupWindow.contentView.measuredWidth + arrowPadding * 2
            realMeasuredHeight = childPopupWindow.contentView.measuredHeight + arrowPadding * 2
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Only AT_MOST dimensions are replaced. If both modes are EXACTLY or UNSPECIFIED, the size
        // from super.onMeasure stays.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Width&height wrap content.
            this.setMeasuredDimension(realMeasuredWidth, realMeasuredHeight)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Width wrap content
            this.setMeasuredDimension(realMeasuredWidth, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Height wrap content
            this.setMeasuredDimension(widthSize, realMeasuredHeight)
        }
        // Recorded here because drawing sizes the bubble from these values rather than from the
        // view's bounds at draw time.
        mWidth = this.measuredWidth.toFloat()
        mHeight = this.measuredHeight.toFloat()
    }

    companion object {
        // 箭头高度
        var arrowPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            7f,
            Resources.getSystem().displayMetrics
        ).roundToInt()

        var cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            Resources.getSystem().displayMetrics
        )
        /**
         * Values accepted as the bubble orientation; any other value gives an offset of 0 and no
         * arrow translation.
         */
        const val TOP = 0
        const val LEFT = 1
        const val RIGHT = 2
        const val BOTTOM = 3

        /**
         * Smallest allowed gap, beyond arrowPadding, between the arrow's centre and either end of
         * its edge.
         */
        var minArrowDistance = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            Resources.getSystem().displayMetrics
        )

        var defaultWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        var defaultHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                42f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
    }
}
