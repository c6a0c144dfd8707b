@file:JvmName("TranslateComposKt")

package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lannerex.supervision.feature.miwear.speechhub.R
import kotlinx.coroutines.launch
import app.theme.SizeTokens

// Compose 组件

private const val debounceMillis = 500L

private const val DEFAULT_RATIO = 0.1f
private const val FULL_ALPHA = 1f

/**
 * 带有可见滚动条的竖直滚动文本
 */
@Composable
fun VerticalScrollText(
    modifier: Modifier,
    text: String,
    fontColor: Color,
    thumbColor: Color,
) {
    val scrollState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    var containerLayout by remember { mutableStateOf<LayoutInfo?>(null) }
    var contentLayout by remember { mutableStateOf<LayoutInfo?>(null) }

    // Runs again each time the text changes, so new text restarts the auto scroll.
    LaunchedEffect(text) {
        scope.launch {
            scrollState.autoScroll()
        }
    }

    // 衍生状态
    val fadingEdges by remember(containerLayout, contentLayout) {
        derivedStateOf {
            // Until both layouts have been measured, fall back to no top fade and a 0.8 bottom
            // ratio.
            val c = contentLayout ?: return@derivedStateOf 0f to 0.8f
            val c2 = containerLayout ?: return@derivedStateOf 0f to 0.8f

            val contentTop = c.y
            val contentHeight = c.height

            val containerTop = c2.y
            val containerHeight = c2.height

            // Both y values are window coordinates, so a text top above the container top means
            // the text has scrolled up.
            val isAtTop = contentTop < containerTop
            // True once the text extends past the container's bottom by no more than 20% of the
            // container height. For example, with a 500 px container the limit is 100 px, so 80 px
            // of text still hidden below counts as at the bottom.
            val isAtBottom = (contentTop + contentHeight - (containerTop + containerHeight)) <= containerHeight * (1.0f - 0.8f)

            // The top ratio is 0.1 once the text is scrolled past the top, and 0 otherwise.
            val topRatio = if (isAtTop) DEFAULT_RATIO else 0f
            // The bottom ratio is 1 near the end of the text, and 0.8 otherwise.
            val bottomRatio = if (isAtBottom) FULL_ALPHA else 0.8f

            topRatio to bottomRatio
        }
    }

    Box(
        modifier = modifier,
    ) {
        LazyColumn(
            state = scrollState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SizeTokens.dpSize20)
                .onGloballyPositioned {
                    val pos = it.localToWindow(Offset.Zero)
                    containerLayout = LayoutInfo(pos.y, it.size.height)
                },
        ) {
            item {
                BasicText(
                    text = text,
                    style = TextStyle(color = fontColor),
                    modifier = Modifier.onGloballyPositioned {
                        val pos = it.localToWindow(Offset.Zero)
                        contentLayout = LayoutInfo(pos.y, it.size.height)
                    },
                )
            }
            // This item is not measured, so the edge ratios depend only on the text item's
            // position and height.
            item {
                ChatContent()
            }
        }

        // Drawn over the list at the top end, at the full height of the Box.
        scrollbarForLazyColumn(scrollState, Modifier
            .align(Alignment.TopEnd)
            .fillMaxHeight()
            .width(SizeTokens.dpSize16), thumbColor = thumbColor)
    }
}

/**
 * 分割线
 */
@Composable
private fun Divider() {
    Image(
        painter = painterResource(R.drawable.ic_chat_item_line),
        contentDescription = "",
        modifier = Modifier
            .width(SizeTokens.dpSize3)
            .height(SizeTokens.dpSize17),
    )
}

/**
 * 左右TextRow
 * @param title 标题
 * @param value 值
 */
@Composable
private fun languageTitle(
    modifier: Modifier,
    title: String,
    value: String,
) {
    // SpaceBetween puts the title at the start and the value at the end.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        TextComponent(
            text = title,
            textStyle = BaseTokens.text(
                fontColor = Color.White,
                fontSize = SizeTokens.getSpSize15().value.toLong(),
            ).copy(
                fontWeight = FontWeight.W900,
                lineHeight = 20.sp,
            ),
        )

        TextComponent(
            text = value,
            textStyle = BaseTokens.text(
                fontColor = Color.White,
                fontSize = SizeTokens.getSpSize15().value.toLong(),
            ).copy(
                fontWeight = FontWeight.W400,
            ),
        )
    }
}

/**
 * 菜单选项
 *
 * @param text 显示文本
 * @param onClick 点击事件
 */
@Composable
private fun menuOption(text: String, onClick: () -> Unit) {
    TextComponent(
        modifier = Modifier.clickWithDebounce(onClick = onClick),
        text = text,
        textStyle = BaseTokens.text(
            fontColor = Color.White,
            fontSize = SizeTokens.getSpSize16().value.toLong(),
        ).copy(
            fontWeight = FontWeight.W900,
        ),
    )
}

/**
 * 图标按钮菜单行
 * @param iconRes 图标资源
 * @param titleRes 标题资源
 * @param descRes 描述资源
 * @param onClick 点击事件
 */
@Composable
private fun TranslateHubActionItem(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descRes: Int,
    onClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // A 30 dp radius is more than half of 40 dp, so RoundedCornerShape clamps it and the hit
        // box is a circle. The 20 dp icon leaves a 10 dp margin on each side.
        Box(
            modifier = Modifier
                .size(SizeTokens.dpSize40)
                .clip(RoundedCornerShape(SizeTokens.dpSize30))
                .clickWithDebounce(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            ImageByUri(
                modifier = Modifier.size(SizeTokens.dpSize20),
                imageRes = iconRes,
            )
        }

        TextComponent(
            modifier = Modifier
                .padding(start = SizeTokens.dpSize5)
                .weight(1f),
            text = stringResource(id = titleRes),
            textStyle = BaseTokens.text(Color(0xFFFFFFFF), 13)
                .copy(fontWeight = FontWeight(900))
                .copy(lineHeight = 18.sp)
        )
    }
}
