/*
 * Stores each typed query in the view model, then searches when it has non-whitespace text and
 * clears the search when it is blank.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

internal class AddFoodListFragmentSearchScreen211(
    private val viewModel: FoodAddViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        val query = it
        var viewModel = viewModel
        viewModel.setSearchQuery(query)
        if (query.isBlank().not()) {
            viewModel.searchFoods()
        } else {
            viewModel.clearSearch()
        }
    }
}
