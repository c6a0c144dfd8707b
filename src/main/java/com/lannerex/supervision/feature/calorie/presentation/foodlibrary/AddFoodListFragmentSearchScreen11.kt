/*
 * Size-change callback that writes each reported IntSize into the shared parentSize state,
 * replacing the previous value for any reader of it.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class AddFoodListFragmentSearchScreen11(
    private val parentSize: MutableState<IntSize>,
) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        var parentSize = parentSize
        parentSize.value = size
    }
}
