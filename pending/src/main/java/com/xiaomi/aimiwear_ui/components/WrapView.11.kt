package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.xiaomi.aimiwear_ui.common.ButtonConfig
import com.xiaomi.aimiwear_ui.theme.color222425
import com.xiaomi.aimiwear_ui.theme.color222425_30
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.dp_28
import com.xiaomi.aimiwear_ui.theme.dp_5
import com.xiaomi.aimiwear_ui.theme.sp_14
import com.xiaomi.aimiwear_ui.theme.sp_15
import com.xiaomi.aimiwear_ui.theme.sp_16
import com.xiaomi.aimiwear_ui.theme.sp_17
import com.xiaomi.aimiwear_ui.theme.sp_21
import com.xiaomi.aimiwear_ui.theme.sp_24

/**
 * Unlike the other title styles, this sets no maxLines or overflow, so long text wraps over
 * several lines of sp_24 height.
 */
@Composable
fun TitleTextSp14W400(
    text: String,
    modifier: Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_14,
            fontWeight = FontWeight.W400,
            lineHeight = sp_24
        )
    )
}

/**
 * Long text is cut to one line with an ellipsis. None of these title helpers gives modifier a
 * default, so callers must pass one.
 */
@Composable
fun TitleTextSp15(
    text: String,
    modifier: Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_15,
            fontWeight = FontWeight.W400,
        )
    )
}

/**
 * Same as TitleTextSp16W500 except for the fixed sp_21 line height.
 */
@Composable
fun TitleTextSp16(
    text: String,
    modifier: Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_16,
            fontWeight = FontWeight.W500,
            lineHeight= sp_21
        )
    )
}

@Composable
fun TitleTextSp16W500(
    text: String,
    modifier: Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_16,
            fontWeight = FontWeight.W500,
        )
    )
}

@Composable
fun TitleTextSp17W500(
    text: String,
    modifier: Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorWhite,
            fontSize = sp_17,
            fontWeight = FontWeight.W500,
        )
    )
}

/**
 * Both buttons are always enabled. A button whose onClick is null still looks enabled but does
 * nothing when tapped.
 */
@Composable
fun TwoButton(
    modifier: Modifier = Modifier,
    buttonConfig: ButtonConfig.TwoButton
) {
    val buttonBackgroundEnabled =
        listOf(color222425, color222425)
    val buttonBorderEnabled =
        listOf(
            color222425_30,
            color222425_30,
        )


    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

        ) {
        // Each button takes weight 1f, so the two always split the row width equally whatever
        // their text length. Weight is only reachable inside the Row scope, so these calls must
        // stay there. The outer edges get dp_28 and the facing edges dp_5 each, so the gap between
        // buttons is two dp_5 insets.
        SubmitButton(
            text = buttonConfig.button1.text,
            textColor = buttonConfig.button1.textColor_0d7_KjU,
            modifier = Modifier.weight(1f).padding(start = dp_28, end = dp_5),
            enabled = true,
            backgrounds = buttonBackgroundEnabled,
            borders = buttonBorderEnabled,
            onClick = {
                buttonConfig.button1.onClick?.invoke()
            }
        )

        SubmitButton(
            text = buttonConfig.button2.text,
            textColor = buttonConfig.button2.textColor_0d7_KjU,
            modifier = Modifier.weight(1f).padding(start = dp_5, end = dp_28),
            enabled = true,
            backgrounds = buttonBackgroundEnabled,
            borders = buttonBorderEnabled,
            onClick = {
                buttonConfig.button2.onClick?.invoke()
            }
        )


    }
}
