/*
 * Collapse handler that always sets the shared expanded state to false through
 * AddFoodListFragment.setSearchExpanded.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState

internal class AddFoodListFragmentSearchScreen221(
    private val isExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        AddFoodListFragment.setSearchExpanded(isExpanded, false)
    }
}
