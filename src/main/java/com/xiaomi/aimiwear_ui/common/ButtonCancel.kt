/*
 * Draws a cancel-style button: a box of fixed height with rounded corners, filled with one colour,
 * that shows a bold centred label and runs onClick with a ripple when tapped. The label comes from
 * a string resource id or from a plain string, and the theme values supply the default colours and
 * sizes.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.xiaomi.aimiwear_ui.theme.color100
import com.xiaomi.aimiwear_ui.theme.color800
import com.xiaomi.aimiwear_ui.theme.dp_50
import com.xiaomi.aimiwear_ui.theme.dp_8
import com.xiaomi.aimiwear_ui.theme.sp_15

/**
 * A titleRes of 0 means no resource is set. If both a resource and titleStr are given, the
 * resource wins; if neither is given, the label is empty.
 */
@Composable
fun ButtonCancel(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = 0,
    titleStr: String = "",
    color: Color = color100,
    fontSize: TextUnit = sp_15,
    fontColor: Color = color800,
    height: Dp = dp_50,
    cornerSize: Dp = dp_8,
    onClick: () -> Unit
) {
    // Clipping comes before background and clickable, so both the fill and the ripple stay inside
    // the rounded corners. A horizontal gradient between the same colour twice paints a solid fill
    // of that colour.
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(cornerSize))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        color,
                        color
                    )
                )
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // For example, titleRes = 0 with titleStr = "Back" shows "Back", while any non-zero
        // titleRes is looked up with stringResource and titleStr is ignored.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = if (titleRes != 0) stringResource(titleRes) else titleStr,
            style = TextStyle(
                color = fontColor,
                fontSize = fontSize,
                fontWeight = FontWeight.W600,
                fontFamily = FontFamily.Default,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Preview
@Composable
fun ButtonCancelPreview() {
    // The preview stretches the button to the full width and passes an empty click handler.
    ButtonCancel(modifier = Modifier.fillMaxWidth(), titleStr = "取消") {}
}
