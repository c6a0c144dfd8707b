/*
 * A ClickableSpan that stores its phrase in the clicked view's tag and then forwards to a shared
 * listener; it draws its text opaque white.
 */
package com.xiaomi.aimiwear.sdk.base.extension

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableText(
    private val content: String,
    private val clickListener: View.OnClickListener
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val v = widget
        v.tag = this.content
        clickListener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        val textPaint = ds
        // -0x1 is 0xFFFFFFFF, opaque white, replacing the link colour that super applied.
        textPaint.color = -0x1
    }
}
