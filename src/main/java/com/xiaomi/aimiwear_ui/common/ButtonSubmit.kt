/*
 * Draws a fixed-height, rounded submit button whose fill and clickability both follow the single
 * enable flag. Its label comes from a string resource when titleRes is nonzero, otherwise from
 * titleStr. The preview shows it full width with a literal label.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.xiaomi.aimiwear_ui.theme.colorBtnUnable
import com.xiaomi.aimiwear_ui.theme.colorDefault
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.dp_50
import com.xiaomi.aimiwear_ui.theme.dp_8
import com.xiaomi.aimiwear_ui.theme.sp_15

@Composable
fun ButtonSubmit(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    titleStr: String = "",
    enable: Boolean = true,
    onClick: () -> Unit,
) {

    // Both gradient stops are the same color, so the brush paints a solid fill: colorDefault when
    // enabled, colorBtnUnable when not.
    val brush = Brush.horizontalGradient(
        colors = when (enable) {
            true -> listOf(colorDefault, colorDefault)
            false -> listOf(colorBtnUnable,colorBtnUnable)
        }
    )

    // remember keeps one interaction source across recompositions, so press and ripple state are
    // not reset each time the button recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple()

    // The caller's modifier is applied first, then height. Clip comes before background and
    // clickable, so the fill and the ripple stay inside the 8dp rounded corners. With enabled
    // false, taps are ignored and no ripple shows.
    Box(
        modifier = modifier
            .height(dp_50)
            .clip(shape = RoundedCornerShape(dp_8))
            .background(brush = brush)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enable,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.align(alignment = Alignment.Center),
            text = if (titleRes != 0) {
                stringResource(id = titleRes)
            } else {
                titleStr
            },
            style = TextStyle(
                color = colorWhite,
                fontSize = sp_15,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center,
            )
        )
    }
}

@Preview
@Composable
fun ButtonSubmitPreview() {
    // Uses titleStr because titleRes keeps its default of 0.
    ButtonSubmit(
        modifier = Modifier.fillMaxWidth(),
        titleStr = "确认",
        onClick = {}
    )
}
