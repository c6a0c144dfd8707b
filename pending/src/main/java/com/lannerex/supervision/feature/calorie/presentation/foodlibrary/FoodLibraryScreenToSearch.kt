/*
 * Callback object that sets the shared screen state to the search screen when invoked, replacing
 * whatever screen was current.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState

class FoodLibraryScreenToSearch(
    private val currentScreen: MutableState<AddFoodListFragment.Screen>,
) : () -> Unit {
    override fun invoke() {
        currentScreen.value = AddFoodListFragment.Screen.Search
    }
}
