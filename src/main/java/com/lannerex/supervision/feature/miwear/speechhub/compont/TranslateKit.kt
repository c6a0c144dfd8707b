package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.SizeTokens

/** One line of text in the given style. */
@Composable
fun TextComponent(modifier: Modifier = Modifier, text: String, textStyle: TextStyle) {
    Text(text = text, modifier = modifier, style = textStyle)
}

/** Text styles of the translate pages. */
object BaseTokens {
    fun text(fontColor: Color, fontSize: Long): TextStyle = TextStyle(color = fontColor, fontSize = fontSize.toInt().sp)
}

/** Draws a drawable resource untinted. */
@Composable
fun ImageByUri(modifier: Modifier = Modifier, @DrawableRes imageRes: Int) {
    Image(painter = painterResource(imageRes), contentDescription = null, modifier = modifier)
}

/** Scrolls the list to its last item. */
suspend fun LazyListState.autoScroll() {
    val count = layoutInfo.totalItemsCount
    if (count > 0) animateScrollToItem(count - 1)
}

/** Room under the last line of a scrolled text, so it can scroll clear of the fading edge. */
@Composable
fun ChatContent() {
    Spacer(Modifier.height(SizeTokens.dpSize20))
}

/** A thumb showing which part of the list is on screen. */
@Composable
fun scrollbarForLazyColumn(state: LazyListState, modifier: Modifier, thumbColor: Color) {
    val info = state.layoutInfo
    val total = info.totalItemsCount
    val visible = info.visibleItemsInfo
    if (total == 0 || visible.size >= total) return
    Canvas(modifier) {
        val thumbHeight = size.height * visible.size / total
        val top = (size.height - thumbHeight) * state.firstVisibleItemIndex / (total - visible.size).coerceAtLeast(1)
        drawRoundRect(thumbColor, Offset(0f, top), Size(size.width, thumbHeight), CornerRadius(size.width / 2))
    }
}
