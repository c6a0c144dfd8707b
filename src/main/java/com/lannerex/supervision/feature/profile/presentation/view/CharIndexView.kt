/*
 * Draws a vertical column of characters, one per equal-height slot, and turns touches on it into a
 * selected character. Layout splits the padded height into slots and works out one baseline
 * offset. Drawing walks the characters top down and paints the selected one in the highlight
 * color. Touch down and move map the finger's y to a clamped slot, and updateIndex stores it,
 * redraws and tells the listener; findIndex selects by value without notifying.
 */
package com.lannerex.supervision.feature.profile.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.lannerex.supervision.feature.profile.R

class CharIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val indexNone: Int = -1
    private var textPaint: TextPaint
    private var chars: CharArray
    private var textSize: Float = 0f
    private var textColor: Int = Color.BLACK
    private var mCurrentIndex: Int = indexNone
    private var itemHeight: Float = 0f
    private var indexTextColor: Int = Color.WHITE
    private var textY: Float = 0f
    private var listener: IndexChangeListener? = null
    /**
     * Highlights the first character on the next draw only; onDraw clears it, so later draws use
     * mCurrentIndex alone.
     */
    private var isInit = true

    init {
        chars = CharArray(0)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CharIndexView)
            textSize =
                typedArray.getDimension(R.styleable.CharIndexView_indexTextSize, textSize)//字体大小
            textColor =
                typedArray.getColor(R.styleable.CharIndexView_charTextColor, textColor)//字母字体颜色
            indexTextColor =
                typedArray.getColor(R.styleable.CharIndexView_indexTextColor, indexTextColor)//选中的字体颜色
            typedArray.recycle()
        }
        textPaint = TextPaint()
        textPaint.apply {
            isAntiAlias = true
            textSize = this@CharIndexView.textSize
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val fontMetrics = textPaint.fontMetrics
        val ft = fontMetrics.bottom - fontMetrics.top
        val availableHeight = height.toFloat() - paddingTop.toFloat() - paddingBottom.toFloat()
        // Example: height 500 with padding 10 top and bottom over 24 characters gives 480 / 24 =
        // 20 per slot.
        itemHeight = availableHeight / chars.size.toFloat()
        // Baseline inside a slot that centers the font's top-to-bottom box: with slot 20, top -14
        // and bottom 4 the box is 18, so 20 - 1 - 4 = 15.
        textY = itemHeight - (itemHeight - ft) / 2 - fontMetrics.bottom
    }

    override fun onDraw(canvas: Canvas) {
        val availableWidth = width - paddingLeft - paddingRight
        val textX: Float = (paddingLeft + availableWidth / 2.0f)
        var y: Float = paddingTop + textY
        // Skips drawing while the center or the first baseline is not positive, as before layout
        // has given the view a size.
        if (textX <= 0 || y <= 0) {
            return
        }
        chars.forEachIndexed { index, ch ->
            if (index == 0 && isInit) {
                isInit = false
                textPaint.color = indexTextColor
            } else {
                textPaint.color = if (index == mCurrentIndex) indexTextColor else textColor
            }
            canvas.drawText(ch.toString(), textX, y, textPaint)
            y += itemHeight
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener so the detached view no longer holds or calls it.
        listener = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val currentIndex = computeCurrentIndex(event)
                updateIndex(currentIndex, true)
            }
        }
        // Returning true for every event keeps the move events that follow a down coming to this
        // view.
        return true
    }

    private fun computeCurrentIndex(event: MotionEvent): Int {
        if (itemHeight <= 0) {
            return indexNone
        }
        val distance = event.y - paddingTop
        // Example: y 75 with padding 10 and slot 20 gives 65 / 20 = 3.25, slot 3; toInt truncates
        // toward zero, and the clamp below pins touches outside the column to the first or last
        // slot.
        var index = (distance / itemHeight).toInt()
        if (index < 0) {
            index = 0
        } else if (index >= chars.size) {
            index = chars.size - 1
        }
        return index
    }

    /**
     * 设置索引字符，init 为 true 时重置选中项并高亮首字
     */
    fun setIndexChars(charArray: CharArray, init: Boolean = true) {
        chars = charArray
        isInit = init
        if (init) {
            mCurrentIndex = indexNone
            requestLayout()
            invalidate()
        }
    }


    private fun updateIndex(index: Int, isScroll: Boolean = false) {
        // A repeat of the same index does nothing, so moving within one slot neither redraws nor
        // repeats the callback.
        if (index != mCurrentIndex) {
            mCurrentIndex = index
            invalidate()
            // Only touch-driven changes reach the listener, and never a cleared selection.
            if (mCurrentIndex != indexNone && chars.size > index && isScroll) {
                listener?.onIndexChanged(chars[mCurrentIndex])
            }
        }
    }

    fun changedListener(listener: IndexChangeListener?) {
        this.listener = listener
    }

    fun findIndex(char: Int) {
        // A character not in the list gives -1, the same as indexNone, which clears the highlight;
        // the listener is not called on this path.
        updateIndex(chars.indexOf(char.toChar()))
    }

    interface IndexChangeListener {
        fun onIndexChanged(char: Char)
    }
}
