/*
 * Adapts a per-item key function to the index-based form that LazyListScope.items expects by
 * looking up the item at each index.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

/**
 * @see androidx.compose.foundation.lazy.LazyListScope.items
 */
class AddFoodListFragmentSearchResultsSection1InvokeInlinedItemsDefault2(
    private val key: Function1<Any?, Any>,
    private val items: List<*>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
