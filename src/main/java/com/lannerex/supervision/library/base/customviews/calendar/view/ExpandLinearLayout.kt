package com.lannerex.supervision.library.base.customviews.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The calendar title bar's fold-out row: shown when expanded, gone when folded. */
class ExpandLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val isExpanded: Boolean
        get() = visibility == VISIBLE

    fun toggle() {
        visibility = if (isExpanded) GONE else VISIBLE
    }
}
