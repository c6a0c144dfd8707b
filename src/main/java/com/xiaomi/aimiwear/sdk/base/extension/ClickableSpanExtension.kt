/*
 * Makes chosen phrases of a TextView's text bold, clickable and optionally coloured.
 * onContentClick finds each phrase in the current text and hands its range to
 * applyClickToTextContent. That function stacks a ClickableText, a bold StyleSpan and, when a
 * color is given, a ForegroundColorSpan over the range on one shared SpannableString. The finished
 * string is then set back on the view, and LinkMovementMethod is installed.
 */
package com.xiaomi.aimiwear.sdk.base.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

/**
 * 封装的一个方法, 用来处理文本高亮且可点击的需求
 * @param ss 原始SpannableString
 * @param content 需要高亮的文本内容
 * @param contentStart 高亮的开始位置
 * @param contentEnd 高亮的结束位置
 * @param color, ColorInt
 * @param onClickListener, OnClickListener
 */

fun applyClickToTextContent(
    ss: SpannableString,
    content: String,
    contentStart: Int,
    contentEnd: Int,
    @ColorInt color: Int?,
    onClickListener: View.OnClickListener
): SpannableString {
    // Each span carries its own phrase, so the single shared listener can tell which phrase was
    // tapped.
    ss.setSpan(
        ClickableText(content, onClickListener),
        contentStart,
        contentEnd,
        /*flags*/
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    ss.setSpan(
        StyleSpan(Typeface.BOLD),
        contentStart,
        contentEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    // 为需要高亮文本加颜色
    color?.let {
        ss.setSpan(
            ForegroundColorSpan(it), //文本颜色
            contentStart,
            contentEnd,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE //终点包含，起点不包含
        )
    }
    return ss
}

// 扩展封装的TextView方法

fun TextView.onContentClick(
    content: Array<String>,
    @ColorInt color: Int? = null,
    clickListener: View.OnClickListener
) {
    // Converting to a plain String drops any spans already on the text, so earlier styling is
    // rebuilt from scratch.
    val text = text.toString()

    var spannableString = SpannableString(text)

    for (index in content.indices) {
        // Only the first occurrence is used, e.g. in "a or a" the phrase "a" spans just 0..1.
        val contentStart = text.indexOf(content[index])
        // Phrases absent from the text are skipped silently.
        if (contentStart < 0) continue
        val contentEnd = contentStart + content[index].length
        spannableString = applyClickToTextContent(
            spannableString, content = content[index],
            contentStart,
            contentEnd, color,
            clickListener
        )
    }

    this.text = spannableString

    // Without this movement method the ClickableSpan never receives touch clicks.
    movementMethod = LinkMovementMethod.getInstance()
}
