/*
 * Food tap handler that marks the detail view as shown in the view model, then records the tapped
 * item as the selected food.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import com.lannerex.supervision.feature.calorie.data.model.FoodItem

internal class AddFoodListFragmentSearchScreen213(
    private val viewModel: FoodAddViewModel,
) : Function1<FoodItem, Unit> {
    override fun invoke(it: FoodItem) {
        val food = it
        var viewModel = viewModel
        viewModel.setShowFoodDetail(true)
        viewModel.setSelectedFood(food)
    }
}
