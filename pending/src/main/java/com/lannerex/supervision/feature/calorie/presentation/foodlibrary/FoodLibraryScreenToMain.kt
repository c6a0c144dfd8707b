/*
 * Switches the food library's shared screen state back to the main screen each time this callback
 * is invoked.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState

class FoodLibraryScreenToMain(
    private val currentScreen: MutableState<AddFoodListFragment.Screen>,
) : () -> Unit {
    override fun invoke() {
        currentScreen.value = AddFoodListFragment.Screen.Main
    }
}
