/*
 * Click action that asks the view model to show the clear-history dialog only when the history
 * State holds at least one item.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.calorie.data.model.FoodItem

internal class SearchHistoryClearAction(
    private val viewModel: FoodAddViewModel,
    private val history: State<List<FoodItem>>,
) : () -> Unit {
    override fun invoke() {
        if (history.value.isNotEmpty()) viewModel.setClearHistoryDialogVisible(true)
    }
}
