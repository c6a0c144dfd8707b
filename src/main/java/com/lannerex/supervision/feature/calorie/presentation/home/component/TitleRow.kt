/*
 * Stateless Compose composables that draw a one-line section heading, offered in four variants:
 * plain text, text followed by a tappable icon, and text with a right-aligned text button. Click
 * callbacks are handed to the clickDebounce extension on the icon or button, and default colors
 * come from R2 color resources. Nothing is remembered between recompositions, so each variant's
 * output depends only on its arguments.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import f6.R2

/**
 * 带图标的标题行（标题 + 图标）
 *
 * 左对齐：标题 + 图标，图标紧跟标题右侧
 *
 * @param modifier 容器 Modifier
 * @param title 标题文本
 * @param iconResId 图标资源 ID
 * @param titleStyle 标题文本样式（默认：MaterialTheme.typography.body2）
 * @param titleColor 标题文本颜色（默认：白色 50% 透明度）
 * @param onIconClick 图标点击回调
 */
@Composable
fun TitleWithIcon(
    modifier: Modifier = Modifier,
    title: String,
    iconResId: Int,
    onIconClick: () -> Unit,
    titleStyle: TextStyle = MaterialTheme.typography.body2,
    titleColor: Color = colorResource(R2.color.white_50),
    iconTint: Color = colorResource(R2.color.white),
) {

    // The caller's modifier comes first, then fillMaxWidth, then an 8dp top pad inside that width.
    // With Arrangement.Start the icon sits 4dp after the text rather than at the row's end.
    // Because clickDebounce follows size(16.dp), only that 16dp icon reacts to taps, not the
    // title.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),  // 标题距顶部 8dp
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // ✅ 标题文本
        Text(
            text = title,
            color = titleColor,
            style = titleStyle
        )

        // ✅ 标题与图标之间的间距
        Spacer(modifier = Modifier.width(4.dp))

        // ✅ 图标按钮
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "info",
            modifier = Modifier
                .size(16.dp)
                .clickDebounce { onIconClick() },
            tint = iconTint
        )
    }
}

/**
 * 带右侧按钮的标题行（标题 + 右侧文字按钮）
 *
 * 左对齐：标题
 * 右对齐：文字按钮
 *
 * @param modifier 容器 Modifier
 * @param title 标题文本
 * @param buttonTextRes 按钮文字 StringRes
 * @param titleStyle 标题文本样式（默认：MaterialTheme.typography.body2）
 * @param titleColor 标题文本颜色（默认：白色）
 * @param onButtonClick 按钮点击回调
 */
@Composable
fun TitleWithRightButton(
    modifier: Modifier = Modifier,
    title: String,
    buttonTextRes: Int,
    onButtonClick: () -> Unit,
    titleStyle: TextStyle = MaterialTheme.typography.body2,
    titleColor: Color = colorResource(R2.color.white),
) {

    // Padding is applied before fillMaxWidth, so the children get the width left after dpSize28 is
    // taken from each side, and the whole title block is inset. SpaceBetween with exactly two
    // children pins the title to the left inset and the button to the right inset. Unlike the
    // other variants there is no top padding here.
    Row(
        modifier = modifier
            .padding(horizontal = SizeTokens.dpSize28)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // 左侧：标题
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The explicit 18.sp fontSize takes precedence over any size in titleStyle. A caller's
            // style can still change weight or other attributes, but not the size.
            Text(
                text = title,
                color = titleColor,
                fontSize = 18.sp,
                style = titleStyle
            )
        }

        // 右侧：按钮
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .clickDebounce { onButtonClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The label is resolved from the string resource id on each composition. Its white_40
            // color and body2 style are fixed and cannot be set by the caller. Since clickDebounce
            // wraps this whole inner Row, the tap target is the label's full wrapped width.
            Text(
                text = androidx.compose.ui.res.stringResource(buttonTextRes),
                color = colorResource(R2.color.white_40),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * 不带图标的标题行（仅标题）
 *
 * 左对齐：标题
 *
 * @param modifier 容器 Modifier
 * @param title 标题文本
 * @param titleStyle 标题文本样式（默认：MaterialTheme.typography.body2）
 * @param titleColor 标题文本颜色（默认：白色 50% 透明度）
 */
@Composable
fun TitleWithoutIcon(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle = MaterialTheme.typography.body2,
    titleColor: Color = colorResource(R2.color.white_50)
) {
    // The modifier order and 8dp top pad match TitleWithIcon, so text in both variants starts at
    // the same offset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),  // 标题距顶部 8dp
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // ✅ 标题文本
        Text(
            text = title,
            color = titleColor,
            style = titleStyle
        )
    }
}

/**
 * 标题行（仅标题）
 */
@Composable
fun TitleRow(
    title: String,
    modifier: Modifier = Modifier,
) {
    // There is no Row wrapper here: the width fill and 8dp top pad go on the Text itself. Color
    // and style are fixed, and only title and modifier can vary.
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        color = colorResource(R2.color.white_50),
        style = MaterialTheme.typography.body2
    )
}
