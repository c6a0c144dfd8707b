package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.xiaomi.aimiwear_ui.theme.color3AE1D2
import com.xiaomi.aimiwear_ui.theme.color3AE1D2_30
import com.xiaomi.aimiwear_ui.theme.color3FD4FF
import com.xiaomi.aimiwear_ui.theme.color3FD4FF_30
import com.xiaomi.aimiwear_ui.theme.colorFF0050
import com.xiaomi.aimiwear_ui.theme.colorFF0050_30
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.dp_16
import com.xiaomi.aimiwear_ui.theme.dp_50
import com.xiaomi.aimiwear_ui.theme.dp_80
import com.xiaomi.aimiwear_ui.theme.sp_16

/**
 * Draws a full-width gradient button. It is disabled by default, so callers must pass enable =
 * true for taps to register. backGroundAlpha only reaches the default enableColors; a
 * caller-supplied enableColors list ignores it.
 */
@Composable
fun SubmitButton(
    subTitle: String,
    modifier: Modifier,
    height: Dp = dp_50,
    enable: Boolean = false,
    textColor: Color = colorWhite,
    backGroundAlpha: Float = 1f,
    enableColors: List<Color> = listOf(
        color3AE1D2.copy(alpha = backGroundAlpha),
        color3FD4FF.copy(alpha = backGroundAlpha)
    ),
    disableColors: List<Color> = listOf(
        color3FD4FF.copy(alpha = 0.3f),
        color3AE1D2.copy(alpha = 0.3f)
    ),
    onClick: () -> Unit
) {
    // The disabled gradient runs the two colours in the reverse order of the enabled one.
    val brush = Brush.horizontalGradient(
        if (enable) {
            enableColors
        } else {
            disableColors
        }
    )
    // clickable receives this throttled wrapper rather than onClick itself, so every tap goes
    // through rememberThrottledClick.
    val throttledOnClick = rememberThrottledClick(onClick = { onClick() })
    // The clip comes before background and clickable, so both the gradient and the unbounded
    // ripple are cut to the 16dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(shape = RoundedCornerShape(dp_16))
            .background(brush = brush)
            .clickable(
                enabled = enable,
                onClick = throttledOnClick,
                indication = rememberRipple(bounded = false),
                interactionSource = remember { MutableInteractionSource() })
        ,
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = subTitle,
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                color = if (enable) {
                    textColor
                } else {
                    // When disabled, the caller's text colour is kept but drawn at 40% alpha.
                    textColor.copy(alpha = 0.4f)
                },
                fontSize = sp_16,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * A fixed 80dp-wide variant. Unlike SubmitButton, it has no click throttle, so onClick runs on
 * every tap while enabled.
 */
@Composable
fun SubmitRedButton(
    subTitle: String,
    modifier: Modifier,
    height: Dp = dp_50,
    enable: Boolean = false,
    enableColors: List<Color> = listOf(
        color3AE1D2,
        color3FD4FF
    ),
    disableColors: List<Color> = listOf(
        color3FD4FF_30,
        color3AE1D2_30
    ),
    onClick: () -> Unit
) {
    val brush = Brush.horizontalGradient(
        if (enable) {
            enableColors
        } else {
            disableColors
        }
    )
    Box(
        modifier = modifier
            .width(dp_80)
            .height(height)
            .clip(shape = RoundedCornerShape(dp_16))
            .background(brush = brush)
            .clickable(
                enabled = enable,
                onClick = { onClick() },
                indication = rememberRipple(bounded = false),
                interactionSource = remember { MutableInteractionSource() })
        ,
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = subTitle,
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                color = if (enable) {
                    // The label is always red here; disabled only switches it to the 30% red.
                    colorFF0050
                } else {
                    colorFF0050_30
                },
                fontSize = sp_16,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )
        )
    }
}
