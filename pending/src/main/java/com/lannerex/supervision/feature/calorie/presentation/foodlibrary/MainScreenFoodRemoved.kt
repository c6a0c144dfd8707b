/*
 * Handles removing one selected food by asking the view model to drop it, then reading the
 * selection again so the panel collapses once the list is empty.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.calorie.data.model.FoodItem

class MainScreenFoodRemoved(
    private val viewModel: FoodAddViewModel,
    private val isExpanded: MutableState<Boolean>,
) : (FoodItem) -> Unit {
    override fun invoke(it: FoodItem) {
        viewModel.removeFood(it)
        // Collapse the panel once nothing is selected any more
        if (viewModel.selectedFoods.value.isEmpty()) {
            isExpanded.value = false
        }
    }
}
