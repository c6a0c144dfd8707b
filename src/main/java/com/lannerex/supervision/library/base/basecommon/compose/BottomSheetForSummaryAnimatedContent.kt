package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * BottomSheetForSummary 的动画内容：铺满并底部居中放置卡片容器。
 */
internal fun BottomSheetForSummaryAnimatedContent(
    modifier: Modifier,
    horizontalPadding: Dp,
    bottomPadding: Dp,
    cornerRadius: Dp,
    backgroundColor: Color,
    content: @Composable () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
        content = BottomSheetForSummaryBoxWithConstraints(
            horizontalPadding,
            bottomPadding,
            cornerRadius,
            backgroundColor,
            content,
        ),
    )
}
