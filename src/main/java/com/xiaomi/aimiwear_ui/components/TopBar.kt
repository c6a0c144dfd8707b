package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.xiaomi.aimiwear_ui.R

/**
 * Image draws the drawable's own colours untinted, at a fixed 26dp square.
 */
val backIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.aimiwear_ui_back),
        contentDescription = "back",
        modifier = Modifier.size(26.dp)
    )
}
