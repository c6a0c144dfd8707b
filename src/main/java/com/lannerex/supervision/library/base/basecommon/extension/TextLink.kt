/*
 * Makes chosen substrings of a TextView clickable. setClickableSpans finds each substring and
 * passes its range to applyClickableSpan. That function attaches a TextClickableSpan, bold style
 * and an optional colour. The view then gets the new text and a link movement method.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * 应用可点击的跨度
 */
fun applyClickableSpan(
    ss: SpannableString,
    content: String,
    start: Int,
    end: Int,
    @ColorInt color: Int?,
    onClickListener: View.OnClickListener
): SpannableString {
    // Exclusive flags keep text inserted at either edge outside the span.
    ss.setSpan(TextClickableSpan(content, onClickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // 如果颜色为空，则不设置颜色
    if (color != null) {
        ss.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return ss
}

/**
 * 为多个文本设置可点击的跨度
 * @param content 要设置跨度的文本内容
 * @param color 跨度的颜色（可为空）
 * @param clickListener 点击跨度后的回调
 */
inline fun TextView.setClickableSpans(
    content: Array<String>,
    @ColorInt color: Int? = null,
    clickListener: View.OnClickListener
) {
    val text = this.text.toString()
    val ss = SpannableString(text)

    // 遍历要设置跨度的文本数组
    for (item in content) {
        // Only the first occurrence of each item gets spans; absent items are skipped.
        val start = text.indexOf(item)
        if (start < 0) continue
        val end = start + item.length

        // 对 SpannableString 应用可点击的跨度
        applyClickableSpan(ss, item, start, end, color, clickListener)
    }

    // 将修改后的文本设置到 TextView 中，并设置可点击的链接
    this.setText(ss)
    // Without LinkMovementMethod the clickable spans would not receive touch events.
    this.movementMethod = LinkMovementMethod.getInstance()
}
