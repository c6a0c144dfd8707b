package com.xiaomi.aimiwear_ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.xiaomi.aimiwear_ui.R

/**
 * The tint paints the drawable in white; the description string is fixed, not a resource.
 */
val cancelIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_cancel),
        contentDescription = "关闭",
        tint = Color.White
    )
}

val saveIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_save),
        contentDescription = "保存",
        tint = Color.White
    )
}
