package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.ui.theme.AppTextStyles

/**
 * The RowScope receiver lets this serve as Row-based button content; padding is 20dp sideways and
 * 6.5dp vertically.
 */
val installButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.install),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.5.dp),
        style = AppTextStyles.itemButton
    )
}
