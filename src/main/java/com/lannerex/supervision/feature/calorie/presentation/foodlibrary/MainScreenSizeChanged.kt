/*
 * Stores each size reported by a layout callback into shared state, so composables that read
 * parentSize recompose with the new size.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class MainScreenSizeChanged(
    private val parentSize: MutableState<IntSize>,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        parentSize.value = size
    }
}
