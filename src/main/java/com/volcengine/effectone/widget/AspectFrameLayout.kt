/*
 * Frame layout that can hold its size to a ratio kept by AspectRatioHelper. When the driving side
 * arrives as an exact measure spec, the other side is computed from it and passed on as exact as
 * well. Otherwise measuring proceeds unchanged.
 */
package com.volcengine.effectone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * 支持宽高比的frameLayout
 */
class AspectFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val aspectRatioViewHelper = AspectRatioHelper(this, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatioViewHelper.hasAspectRatio()) {
            val widthBase = aspectRatioViewHelper.isWidthBased()
            // Only an EXACTLY width on a width-based ratio drives the height; a wrap_content or
            // AT_MOST width falls through to normal measuring even when a ratio is set.
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && widthBase) {
                val width = View.MeasureSpec.getSize(widthMeasureSpec)
                // The helper returns an array read here as index 0 for width and index 1 for
                // height; the unknown side is passed as 0.
                val height = aspectRatioViewHelper.measure(width, 0)[1]
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                return
            } else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY && !widthBase) {
                val height = View.MeasureSpec.getSize(heightMeasureSpec)
                val width = aspectRatioViewHelper.measure(0, height)[0]
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec)
                return
            }
        }
        // Reached with no ratio set, or when the driving side's spec is not EXACTLY.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setAspectRatio(widthFactor: Float, heightFactor: Float, widthFixed: Boolean) {
        aspectRatioViewHelper.setAspectRatio(widthFactor, heightFactor, widthFixed)
    }

}
