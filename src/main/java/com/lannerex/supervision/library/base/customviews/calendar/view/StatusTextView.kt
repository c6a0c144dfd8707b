package com.lannerex.supervision.library.base.customviews.calendar.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A tab label of the calendar title bar: its selected state picks the text color. */
class StatusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var selectedColor: Int = currentTextColor
    var normalColor: Int = currentTextColor

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTextColor(if (selected) selectedColor else normalColor)
    }
}
