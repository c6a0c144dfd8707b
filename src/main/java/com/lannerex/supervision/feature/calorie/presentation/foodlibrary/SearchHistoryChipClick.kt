/*
 * Binds one FoodItem to the chip-click callback, so invoking it passes that item on.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import com.lannerex.supervision.feature.calorie.data.model.FoodItem

internal class SearchHistoryChipClick(
    private val onHistoryChipClick: (FoodItem) -> Unit,
    private val item: FoodItem,
) : () -> Unit {
    override fun invoke() {
        onHistoryChipClick(item)
    }
}
