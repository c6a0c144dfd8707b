/*
 * Emits one history chip per FoodItem inside a flow row, and an empty list emits none. Reading
 * history.value while composing makes the chips recompose when that State changes. HistoryChip is
 * called through the fragment.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.lannerex.supervision.feature.calorie.data.model.FoodItem

internal class SearchHistoryChips(
    val history: State<List<FoodItem>>,
    val fragment: AddFoodListFragment,
    val onHistoryChipClick: (FoodItem) -> Unit,
) : @Composable (FlowRowScope.() -> Unit) {
    @Composable
    override fun FlowRowScope.invoke() {
        for (item in history.value) {
            fragment.HistoryChip(item.name, SearchHistoryChipClick(onHistoryChipClick, item))
        }
    }
}
