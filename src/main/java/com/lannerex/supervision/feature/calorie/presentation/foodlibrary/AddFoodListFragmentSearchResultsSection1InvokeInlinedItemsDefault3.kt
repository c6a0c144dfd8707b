/*
 * Adapts a per-item content-type function to an index lookup: invoking it with index i returns
 * contentType(items[i]), which may be null.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

/**
 * @see androidx.compose.foundation.lazy.LazyListScope.items
 */
class AddFoodListFragmentSearchResultsSection1InvokeInlinedItemsDefault3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
