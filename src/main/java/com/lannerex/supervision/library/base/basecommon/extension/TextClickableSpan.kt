package com.lannerex.supervision.library.base.basecommon.extension

import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span over [content] that hands clicks to [onClickListener], with the clicked
 * text as the view's tag.
 */
class TextClickableSpan(val content: String, private val onClickListener: View.OnClickListener) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.tag = content
        onClickListener.onClick(widget)
    }
}
