/*
 * A clickable text span whose text is drawn in the white color resource and whose click hands the
 * view to a listener that can be shared.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.AppResources

/**
 * ClassName: ClickableTextSpan
 * 单击事件
 * @param content OnClickListener绑定的tag(见setTag)
 * @param clickListener 点击事件监听
 */
class ClickableTextSpan(
    private val content: String,
    private val clickListener: View.OnClickListener
) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        // The tag is set before the listener runs, so the listener can read which span's content
        // was clicked.
        widget.tag = content
        clickListener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // This runs after the base styling, so white replaces the link color the base class sets.
        ds.color = ContextCompat.getColor(LibBaseApplication.instance, AppResources.ColorResources.white)
    }
}
