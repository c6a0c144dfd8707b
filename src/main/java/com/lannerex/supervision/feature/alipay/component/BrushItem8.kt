package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush

/**
 * SecItem counterpart of BrushItem5, in its parking form.
 */
internal fun BrushItem8(brush: Brush): @Composable LazyGridItemScope.() -> Unit = {
    SecItem(
        brush = brush,
        isParking = true
    )
}
