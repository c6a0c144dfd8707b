/*
 * Back handler that hides the keyboard when a controller exists, clears the view model's search,
 * and runs the supplied back callback last.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class AddFoodListFragmentSearchScreen212(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: FoodAddViewModel,
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val keyboard = keyboardController
        keyboard?.hide()
        viewModel.clearSearch()
        onBackClick()
    }
}
