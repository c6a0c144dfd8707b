package com.lannerex.supervision.feature.selteto.presentation.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.lannerex.supervision.feature.selteto.R

/**
 * 关闭按钮图标
 */
val closeIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_cancel),
        contentDescription = "关闭",
        tint = Color.White
    )
}

/**
 * 保存按钮图标
 */
val saveIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_save),
        contentDescription = "保存",
        tint = Color.White
    )
}
