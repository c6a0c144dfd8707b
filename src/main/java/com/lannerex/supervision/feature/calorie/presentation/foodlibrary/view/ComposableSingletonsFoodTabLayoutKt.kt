package com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view

import androidx.compose.foundation.layout.Box
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The tabPositions argument only matches the indicator signature and is never read, so no tab is
 * marked.
 */
object ComposableSingletonsFoodTabLayoutKt {

    // Empty indicator: an empty box in place of the tab indicator
    val tabLayoutLambda: @Composable (List<TabPosition>) -> Unit = { tabPositions ->
        Box(
            modifier = Modifier
        ) {}
    }
}
