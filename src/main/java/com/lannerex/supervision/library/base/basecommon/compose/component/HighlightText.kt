/*
 * Renders a text in a full-width, rounded, padded box, with the first occurrence of a substring
 * drawn in a second colour. It comes in two variants: one only displays the text, and the other
 * runs a callback when the highlighted span is tapped. Both build an AnnotatedString from three
 * SpanStyle runs (before the match, the match, after the match). They fall back to one plain run
 * when the highlight is null, empty or not found. The clickable variant also tags the matched run
 * with a string annotation and, on tap, looks that tag up at the tapped character offset.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun HighlightText(
    modifier: Modifier = Modifier,
    text: String = "",
    highlight: String? = null
) {
    // 定义普通文本样式
    val normalStyle = SpanStyle(
        color = ColorPalette.palette34,
        fontSize = SizeTokens.fontSize13,
        fontWeight = FontWeight.Normal
    )
    // 定义标签文本样式！
    val labelStyle = SpanStyle(
        color = ColorPalette.palette48,
        fontSize = SizeTokens.fontSize13,
        fontWeight = FontWeight.Normal
    )

    // Only the first match from indexOf is styled, and later occurrences stay plain. In the
    // preview, "0%" first matches inside "100%", so those two characters get the highlight colour
    // while the trailing "0%" stays normal.
    val annotatedString = buildAnnotatedString {
        // isNullOrEmpty smart-casts highlight to non-null in the else branch, which is what lets
        // highlight.length be used there without a null check.
        if (highlight.isNullOrEmpty()) {
            withStyle(style = normalStyle) { append(text) }
        } else {
            // 查找highlight在文本中的位置
            val start = text.indexOf(highlight)
            if (start >= 0) {
                // 分段拼接
                withStyle(style = normalStyle) { append(text.substring(0, start)) }
                // start + highlight.length never exceeds text.length because indexOf only returns
                // the start of a full match. For example, text "ab0%" with highlight "0%" gives
                // start 2 and the slice 2 until 4.
                withStyle(style = labelStyle) { append(text.substring(start, start + highlight.length)) }
                // When the match ends the text, this appends an empty string, so the last run has
                // zero length.
                withStyle(style = normalStyle) { append(text.substring(start + highlight.length)) }
            } else {
                withStyle(style = normalStyle) { append(text) }
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                ColorPalette.palette61,
                RoundedCornerShape(SizeTokens.dpSize122)
            )
            .padding(SizeTokens.dpSize16),
        contentAlignment = Alignment.Center,
    ) {
        // 显示富文本
        Text(
            text = annotatedString,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun HighlightTextClick(
    modifier: Modifier = Modifier,
    text: String = "",
    highlight: String? = null,
    highlightColor: Color = ColorPalette.palette48, // 可自定义高亮色
    enabled: Boolean = true, // 是否可点击
    onHighlightClick: (() -> Unit)? = null // 点击回调
) {
    val normalStyle = SpanStyle(
        color = androidx.compose.ui.graphics.Color(0xFF878788),
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal
    )
    val labelStyle = SpanStyle(
        color = highlightColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal
    )

    val annotatedString = buildAnnotatedString {
        if (highlight.isNullOrEmpty()) {
            withStyle(style = normalStyle) { append(text) }
        } else {
            val start = text.indexOf(highlight)
            if (start >= 0) {
                withStyle(style = normalStyle) { append(text.substring(0, start)) }
                // 标签部分可点击
                pushStringAnnotation(tag = "HIGHLIGHT", annotation = "highlight")
                withStyle(style = labelStyle) { append(text.substring(start, start + highlight.length)) }
                pop()
                withStyle(style = normalStyle) { append(text.substring(start + highlight.length)) }
            } else {
                withStyle(style = normalStyle) { append(text) }
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                androidx.compose.ui.graphics.Color(0xFF18191A),
                RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // 使用 ClickableText 实现点击
        androidx.compose.foundation.text.ClickableText(
            text = annotatedString,
            modifier = Modifier.alpha(if (enabled) 1f else 0.5f),
            style = TextStyle(textAlign = TextAlign.Start),
            onClick = { offset ->
                val annotations = annotatedString.getStringAnnotations(
                    tag = "HIGHLIGHT", start = offset, end = offset
                )
                if (annotations.firstOrNull() != null && enabled && onHighlightClick != null) {
                    onHighlightClick()
                }
            }
        )
    }
}

@Composable
@Preview
fun HighlightTextPre() {
    HighlightText(
        text = "请先将录音文件导出到手机存储。设备已存储：100%，剩余存储空间：0%",
        highlight = "0%",
    )
}
@Composable
@Preview
fun HighlightTextClickPre() {
    // Tapping the highlighted "0%" prints "ok" to standard output.
    HighlightTextClick(
        text = "请先将录音文件导出到手机存储。设备已存储：100%，剩余存储空间：0%",
        highlight = "0%",
        onHighlightClick = {println("ok")}
    )
}
