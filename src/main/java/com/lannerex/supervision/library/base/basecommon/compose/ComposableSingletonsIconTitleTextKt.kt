/*
 * Holds a single preview lambda that renders IconTitleText with a sample title and a fixed style
 * (palette76 colour, weight 500, size and line-height tokens), so the component can be shown
 * without real data.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * 记录Compose生成的对象
 */
internal object ComposableSingletonsIconTitleTextKt {
    val previewLambda: @Composable () -> Unit = {
        IconTitleText(
            titleStr = "TextTemp",
            modifier = Modifier,
            textStyle = TextStyle(
                color = ColorPalette.palette76,
                fontSize = SizeTokens.fontSize14,
                lineHeight = SizeTokens.fontSize20,
                fontWeight = FontWeight.W500
            ),
        )
    }
}
