/*
 * Clears the search by passing an empty query to the given change callback.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

class SearchBarClearQuery(private val onQueryChange: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onQueryChange("")
    }
}
