/*
 * Removes a food from the view model's selection and collapses the search panel once nothing is
 * left selected.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.calorie.data.model.FoodItem

internal class AddFoodListFragmentSearchScreen24(
    private val viewModel: FoodAddViewModel,
    private val isExpanded: MutableState<Boolean>,
) : Function1<FoodItem, Unit> {
    override fun invoke(food: FoodItem) {
        val foodData = food
        var viewModel = viewModel
        var isExpanded = isExpanded
        viewModel.removeSelectedFood(foodData)
        // The selection is checked after removal, so with two selected foods the panel stays open
        // after the first removal and collapses after the second.
        if ((viewModel.selectedFoods().value as List<*>).isEmpty()) {
            AddFoodListFragment.setSearchExpanded(isExpanded, false)
        }
    }
}
