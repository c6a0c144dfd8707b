package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

/**
 * Item content for FirItem with the given background brush, in its parking form.
 */
internal fun BrushItem5(brush: Brush): @Composable LazyGridItemScope.() -> Unit = {
    FirItem(
        brush = brush,
        isParking = true
    )
}
