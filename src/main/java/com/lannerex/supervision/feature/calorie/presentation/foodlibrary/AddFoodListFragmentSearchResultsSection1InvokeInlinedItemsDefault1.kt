package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

/**
 * Default content type for list items: none.
 *
 * @see androidx.compose.foundation.lazy.LazyListScope.items
 */
object AddFoodListFragmentSearchResultsSection1InvokeInlinedItemsDefault1 : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item puts all rows in one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
