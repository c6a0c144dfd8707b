/*
 * Draws a string one character at a time, each inside its own rounded outline box, with the boxes
 * spread horizontally around the view's center. The init block reads colors, text size, stroke and
 * box size from styled attributes, falling back to dp defaults. onSizeChanged builds one centered
 * box rect. onDraw then shifts the canvas for each character and draws the same text position and
 * the same rect. setText stores the string and triggers the redraw.
 */
package com.lannerex.supervision.library.base.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.R
import com.lannerex.supervision.library.base.basecommon.extension.toLogString

/**
 * 逐个字符绘制并带圆角边框的文字视图
 */
class BuleToothQooCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var rect: RectF
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var textPaint: Paint
    private var boraderPaint: Paint
    private var codeText : String
    private var interval: Float
    private var strokeWidth: Float
    /**
     * Rounds density to whole pixels per dp: 2.75 gives 3 and 1.5 gives 2.
     */
    private var dp1Int = (context.resources.displayMetrics.density + 0.5f).toInt() // dp转px公式
    private var dp1 = dp1Int * 1.0f
    private var boraderHeight = 51 * dp1
    private var boraderWidth = 46 * dp1
    private var mTextSize = 32 * dp1
    private var textStrWidth: Float
    private var textStrHeight: Float
    private var radius = 6 * dp1
    /**
     * This reference glyph's measured width and height position every character, whatever the
     * character is.
     */
    private var measureStr = "5"


    init {
        rect = RectF(0f, 0f, 0f, 0f)
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        boraderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        codeText = ""
        dp1 = dp1Int * 1.0f
        mTextSize = 32 * dp1
        radius = 6 * dp1
        measureStr = "5"
        boraderHeight = 51 * dp1
        boraderWidth = 46 * dp1
        // One step between boxes is the box width plus an 8 dp gap: with dp1 = 3, 138 + 24 = 162
        // px.
        interval = 8 * dp1 + boraderWidth
        strokeWidth = 1 * dp1
        textStrWidth = 0f
        textStrHeight = 0f
        var mAttributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BuleToothQooCodeView, defStyleAttr, 0)
        try {
            textPaint.color = mAttributes.getColor(R.styleable.BuleToothQooCodeView_textColor, ContextCompat.getColor(context, R.color.black))

            textPaint.typeface = Typeface.DEFAULT_BOLD
            textPaint.textSize = mAttributes.getDimension(R.styleable.BuleToothQooCodeView_textSize, mTextSize)

            // Measures a single character, so textStrWidth is the width of one "5".
            textStrWidth = textPaint.measureText(measureStr, 0, 1)
            val bounds = Rect()
            textPaint.getTextBounds(measureStr, 0, measureStr.length, bounds)
            textStrHeight = bounds.height().toFloat()


            boraderPaint.style = Paint.Style.STROKE
            boraderPaint.color = mAttributes.getColor(R.styleable.BuleToothQooCodeView_boraderColor, ContextCompat.getColor(context, R.color.black_10))
            boraderPaint.strokeWidth = mAttributes.getDimension(R.styleable.BuleToothQooCodeView_boraderStrokeWidth, strokeWidth)


            boraderHeight = mAttributes.getDimension(R.styleable.BuleToothQooCodeView_boraderHeight, 51f * dp1)
            boraderWidth = mAttributes.getDimension(R.styleable.BuleToothQooCodeView_boraderWidth, 46f * dp1)

            // Recomputed here because boraderWidth may have just changed from an attribute.
            interval = boraderWidth + 8 * dp1


        } catch (e: Exception) {
            e.toLogString()
        } finally {
            // recycle() in finally returns the TypedArray whether or not reading the attributes
            // threw.
            mAttributes.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chars = codeText.toCharArray()
        if (chars.isNotEmpty()){
            val totalCount = chars.size
            var index = 0
            for (char in chars) {
                canvas.save()
                // Integer division: 3 characters give 1 and 4 characters give 2.
                val center = totalCount / 2
                // Odd count: the middle character stays centered. For 3 characters the offsets are
                // −1, 0 and +1 × interval.
                if (chars.size % 2 == 1) {
                    if (index >= center) {
                        canvas.translate(interval * (index - center), 0F)
                    } else {
                        canvas.translate(interval * (center - index) * -1, 0F)
                    }
                } else {
                    // Even count: for 4 characters the offsets are −1.8, −0.6, +0.6 and +1.8 ×
                    // interval. The boxes sit symmetrically, 1.2 × interval apart, which is wider
                    // than in the odd case.
                    if (index > center) {
                        canvas.translate((index - center + 0.5f) * 1.2f * interval, 0F)
                    } else {
                        canvas.translate((center - index - 0.5f) * 1.2f * -interval, 0F)
                    }
                }
                // x centers a "5"-wide glyph; the baseline sits half a glyph height above the
                // bottom edge. Only the canvas translation separates the characters.
                canvas.drawText(char.toString(), (mWidth - textStrWidth) / 2, mHeight - textStrHeight / 2, textPaint)
                canvas.drawRoundRect(rect, radius, radius, boraderPaint)

                // Restoring after each character stops the translations from adding up.
                canvas.restore()
                index++
            }
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        // Centers the box and trims 2 dp from both its top and bottom. Example: h = 200,
        // boraderHeight = 153 and dp1 = 3 give top = 23.5 + 6 = 29.5 and bottom = 176.5 − 6 =
        // 170.5.
        rect = RectF((mWidth - boraderWidth) / 2, (mHeight - boraderHeight) / 2 + 1 * 2 * dp1, (mWidth + boraderWidth) / 2, (mHeight + boraderHeight) / 2 - 1 * 2 * dp1)
    }

    fun setText(text: String) {
        // Stores the text and asks for a redraw so a view already on screen shows it.
        this.codeText = text
        invalidate()
    }
}
