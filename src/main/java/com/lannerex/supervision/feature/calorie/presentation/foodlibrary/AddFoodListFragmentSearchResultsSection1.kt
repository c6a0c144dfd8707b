/*
 * Fills a lazy list with one FoodListItemView row per search result, passing the same view model
 * to every row, and appends one trailing item after them.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.foundation.lazy.LazyListScope
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.view.FoodListItemView

internal class AddFoodListFragmentSearchResultsSection1(
    private val results: List<FoodItem>,
    private val viewModel: FoodAddViewModel,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val itemListState = results
        val viewModelState = viewModel
        val contentType = AddFoodListFragmentSearchResultsSection1InvokeInlinedItemsDefault1
        lazyListScope.run {
            // Rows have no keys, so Compose tells them apart by position; the content type comes
            // from a function that returns null for every result.
            items(
                count = itemListState.size,
                key = null,
                contentType = AddFoodListFragmentSearchResultsSection1InvokeInlinedItemsDefault3(contentType, itemListState),
            ) { index ->
                val item = itemListState[index]

                // Each row gets a copy of its FoodItem and an empty onRemove, so removing does
                // nothing from this list.
                FoodListItemView(
                    3,
                    food = item.copy(),
                    viewModel = viewModelState,
                    onRemove = {},
                )
            }
        }
        lazyListScope.item(content = spacerLambda)
    }
}
