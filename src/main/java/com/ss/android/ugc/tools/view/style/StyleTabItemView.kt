/*
 * Builds a label and a round red dot side by side, both centred. The dot is 6 dp square with half
 * that as its start margin, and it starts hidden. Every change to the selected state, either
 * colour or the bold rule goes through applyState, which recolours the label and sets its weight.
 */
package com.ss.android.ugc.tools.view.style

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tab's label with a small dot beside it. The label takes the selected or unselected colour
 * with the view's selected state, and may turn bold only while selected.
 */
class StyleTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private val dotView = View(context)
    private var selectColor = Color.WHITE
    private var unSelectColor = Color.GRAY
    private var onlyBoldOnSelection = true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // At density 3 the dot is 18 px with a 9 px margin.
        val dotSize = (6 * resources.displayMetrics.density).toInt()
        addView(dotView, LayoutParams(dotSize, dotSize).apply { marginStart = dotSize / 2 })
        dotView.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
        showOrHideDotView(false)
        // Runs once at construction, so the label starts with the unselected colour and weight.
        applyState()
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun showOrHideDotView(show: Boolean) {
        dotView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOnlyBoldOnSelection(onlyBold: Boolean) {
        onlyBoldOnSelection = onlyBold
        applyState()
    }

    fun setSelectColor(color: Int) {
        selectColor = color
        applyState()
    }

    fun setUnSelectColor(color: Int) {
        unSelectColor = color
        applyState()
    }

    /**
     * Takes effect only while the background is still the GradientDrawable set in init.
     */
    fun setDotColor(color: Int) {
        (dotView.background as? GradientDrawable)?.setColor(color)
    }

    override fun setSelected(selected: Boolean) {
        // The super call comes first, so applyState reads the new isSelected.
        super.setSelected(selected)
        applyState()
    }

    private fun applyState() {
        textView.setTextColor(if (isSelected) selectColor else unSelectColor)
        // Bold while selected; when onlyBoldOnSelection is false, the label is bold in both
        // states.
        textView.typeface = if (isSelected || !onlyBoldOnSelection) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
