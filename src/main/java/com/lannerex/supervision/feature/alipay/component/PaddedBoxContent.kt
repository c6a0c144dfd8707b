/*
 * Returns Box content that lays the GridContent items out in a vertical grid of lineSpan fixed
 * columns, filling the box, with dpSize122 between rows. The caller's modifier gains fillMaxSize,
 * and the other arguments pass straight to GridContent.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.theme.SizeTokens

/**
 * lineSpan must be above zero, as GridCells.Fixed rejects any other count.
 */
internal fun PaddedBoxContent(
    lineSpan: Int,
    modifier: Modifier,
    animationKey: Int,
    isLogoAnimationFinished: MutableState<Boolean>,
    brush: Brush
): @Composable() (BoxScope.() -> Unit) = {
    LazyVerticalGrid(
        columns = GridCells.Fixed(lineSpan),
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
        content = GridContent(lineSpan,animationKey,isLogoAnimationFinished,brush)
    )
}
