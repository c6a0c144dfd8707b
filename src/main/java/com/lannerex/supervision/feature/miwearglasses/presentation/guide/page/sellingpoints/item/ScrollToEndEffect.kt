/*
 * Runs once per composition entry: it waits until the scroll range first becomes positive, then
 * jumps to the end without animation.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.sellingpoints.item

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

@Composable
internal fun ScrollToEndEffect(
    scrollState: ScrollState
) {
    LaunchedEffect(Unit) {
        // 等待内容可滚动后，滚动到底部一次
        snapshotFlow { scrollState.maxValue }
            .filter { it > 0 }
            .first()
        // It reads maxValue again because the value may have grown after the first positive
        // emission.
        scrollState.scrollTo(scrollState.maxValue)
    }
}
