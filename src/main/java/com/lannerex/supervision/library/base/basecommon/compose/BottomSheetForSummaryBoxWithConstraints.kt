/*
 * Builds the content lambda that BottomSheetForSummaryAnimatedContent passes to
 * BoxWithConstraints, which aligns it at the bottom centre. A full-width Box applies the
 * horizontal padding on both sides and the bottom padding, and a Card inside it holds the caller's
 * content through BottomSheetForSummaryContentWrapper. The Card takes its shape from the given
 * corner radius and its background from the given colour. Its clickable handler is
 * BottomSheetForSummaryNoOpClick, which takes taps on the card and does nothing with them.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import app.theme.SizeTokens

/**
 * BottomSheet summary mode 的最内层容器：
 * - 外层 padding（横向/底部）
 * - clickable：拦截背景穿透
 * - Card：承载 content 插槽
 */
internal fun BottomSheetForSummaryBoxWithConstraints(
    horizontalPadding: Dp,
    bottomPadding: Dp,
    cornerRadius: Dp,
    backgroundColor: Color,
    content: @Composable () -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    bottom = bottomPadding,
                ),
    ) {
        // The Card fills the padded width and wraps its height. indication = null shows no ripple
        // on the no-op click, and the remembered interaction source keeps one instance across
        // recompositions.
        Card(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = BottomSheetForSummaryNoOpClick,
                    ),
            shape = RoundedCornerShape(cornerRadius),
            backgroundColor = backgroundColor,
            elevation = SizeTokens.dpSize0,
            content = BottomSheetForSummaryContentWrapper(content),
        )
    }
}
