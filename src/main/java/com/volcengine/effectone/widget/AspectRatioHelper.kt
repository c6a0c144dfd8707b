/*
 * Parses an aspect ratio such as "16:9", "16:9W" or "4:3H" from the view's attributes and turns
 * given sizes into a width and height that keep it. With W or no suffix the width is kept and the
 * height derived; with H it is the reverse. An empty attribute leaves the ratio at zero, so
 * measure returns the inputs unchanged, while setAspectRatio replaces the values and triggers a
 * new layout.
 */
package com.volcengine.effectone.widget

import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import java.util.regex.Pattern
import kotlin.math.abs
import app.resource.Resources2

//
//  AspectRatioHelper.kt
//

/**
 * 用来实现 ratioStr 的转换
 *
 * @property targetView 目标 view
 * @param attrs 属性
 */
internal class AspectRatioHelper(private val targetView: View, attrs: AttributeSet?) {
    private var aspectRatio = 0.0f
    private var widthBased = false
    /**
     * Every measure call reuses and returns this array, so a caller's earlier result is
     * overwritten by the next call.
     */
    private val dimensions = IntArray(2)

    init {
        val context = targetView.context
        val a: TypedArray = context.obtainStyledAttributes(attrs, Resources2.Styleable.FixedAspectRatioView)
        try {
            val ratioStr = a.getString(Resources2.Styleable.FixedAspectRatioView_aspectRatio).orEmpty()
            if (ratioStr.isNotEmpty()) {
                val matcher = ratioPattern.matcher(ratioStr)
                if (!matcher.matches()) {
                    throw IllegalArgumentException(
                        """
                    Wrong aspect ratio string format: $ratioStr
                    You must specify an aspect ratio like "16:9W".
                    """.trimIndent()
                    )
                }
                val x: Float = java.lang.Float.valueOf(matcher.group(1))
                val y: Float = java.lang.Float.valueOf(matcher.group(2))
                // 没有 W/H 后缀时按宽度计算
                val w: String? = matcher.group(3)
                // For "4:3H", group 3 is "H", so this is false and the height drives the width.
                val widthBase = if (TextUtils.isEmpty(w)) true else "W" == w
                aspectRatio = x / y
                widthBased = widthBase
                // A zero first number, as in "0:9", gives a ratio of 0, which is refused here.
                if (0f == aspectRatio) {
                    throw IllegalArgumentException("Illegal aspect ratio: 0")
                }
            } else {
                aspectRatio = 0.0f
            }
        } finally {
            // Recycling in finally frees the attributes even when a format error is thrown.
            a.recycle()
        }
    }

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IntArray {
        val aspectRatio = this.aspectRatio

        if (hasAspectRatio()) {
            if (widthBased) {
                dimensions[0] = widthMeasureSpec
                val width = dimensions[0]
                dimensions[1] = (width / aspectRatio).toInt()
            } else {
                // Example: "9:16H" gives a ratio of 0.5625, so a height of 1600 yields a width of
                // 900; toInt drops any fraction.
                dimensions[0] = (heightMeasureSpec * aspectRatio).toInt()
                dimensions[1] = heightMeasureSpec
            }
        } else {
            dimensions[0] = widthMeasureSpec
            dimensions[1] = heightMeasureSpec
        }

        return dimensions
    }

    fun hasAspectRatio(): Boolean {
        // Any ratio of magnitude at least 0.000001 counts as set; the unset value 0 does not.
        return 0.000001f <= abs(aspectRatio - 0.0f)
    }

    fun isWidthBased(): Boolean {
        return widthBased
    }

    /**
     * Updates the aspect ratio and requests a layout.
     */
    fun setAspectRatio(widthRatio: Float, heightRatio: Float, widthBased: Boolean) {
        val newAspectRatio = widthRatio / heightRatio

        this.aspectRatio = newAspectRatio
        this.widthBased = widthBased

        if (0f == newAspectRatio) {
            throw IllegalArgumentException("Illegal aspect ratio: 0")
        }
        targetView.requestLayout()
    }

    companion object {
        /** param string e.g. "16:9H", or only "16:9"  */
        private val ratioPattern: Pattern = Pattern.compile("(\\d+):(\\d+)([WH])?")
    }
}
