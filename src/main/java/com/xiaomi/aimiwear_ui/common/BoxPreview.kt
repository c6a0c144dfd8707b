/*
 * Composable wrapper that draws the given content in a full-width box. The box is filled with a
 * background color, color3FD4FF_30 by default, padded by dp_10 and aligns children to the top
 * center.
 */
package com.xiaomi.aimiwear_ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.xiaomi.aimiwear_ui.theme.color3FD4FF_30
import com.xiaomi.aimiwear_ui.theme.dp_10

@Composable
fun BoxPreview(
    color: Color = color3FD4FF_30,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .padding(dp_10),
        contentAlignment = Alignment.TopCenter
    ) {
        content()
    }
}
