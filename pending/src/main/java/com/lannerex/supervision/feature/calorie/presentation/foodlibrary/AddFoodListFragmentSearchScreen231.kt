/*
 * Toggle handler that reads the shared expanded flag and writes back its negation, so true becomes
 * false and false becomes true.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState

internal class AddFoodListFragmentSearchScreen231(
    private val isExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        var isExpanded = isExpanded
        AddFoodListFragment.setSearchExpanded(isExpanded, AddFoodListFragment.isSearchExpanded(isExpanded).not())
    }
}
