/*
 * Lays out a full-width row with a cancel button on the left and a warning-styled confirm button
 * on the right, each taking half the width. Titles come from either a string resource id or a
 * literal string, and both are passed through to the buttons. The enable flag reaches only the
 * confirm button.
 */
package com.lannerex.supervision.component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.basecommon.compose.ButtonCancel
import com.lannerex.supervision.library.base.basecommon.compose.component.BoxPreview

@Composable
fun ButtonCancelWarn(
    modifier: Modifier,
    @StringRes cancelRes: Int = 0,
    @StringRes confirmRes: Int = 0,
    enable: Boolean = true,
    cancelStr: String = "",
    confirmStr: String = "",
    cancelBg: Color = ColorPalette.palette75,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize23),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weights split the row's inner width evenly, and the end and start padding of
        // dpSize6 on the two buttons leave a gap of twice dpSize6 between them.
        ButtonCancel(
            Modifier
                .weight(1f)
                .padding(end = SizeTokens.dpSize6),
            titleRes = cancelRes,
            titleStr = cancelStr,
            color = cancelBg,
            onClick = { onCancel() }
        )
        // The lambda wrapper calls onConfirm at click time.
        ButtonWarning(
            Modifier
                .weight(1f)
                .padding(start = SizeTokens.dpSize6),
            titleRes = confirmRes,
            titleStr = confirmStr,
            enable = enable,
            onClick = { onConfirm() }
        )
    }
}

@Preview
@Composable
fun ButtonCancelWarnPre() {
    BoxPreview {
        // Renders with every default, so both callbacks do nothing and the confirm button is
        // enabled.
        ButtonCancelWarn(Modifier)
    }
}
