package com.lannerex.supervision.feature.calorie.presentation.home.component

/**
 * Passes the food detail to the navigate-back callback
 */
internal class NavigateBackAction(
    private val onNavigateBack: (FoodDetailWithSignal) -> Unit
) : (FoodDetailWithSignal) -> Unit {
    /**
     * Hands the same signal through unchanged to the callback.
     */
    override fun invoke(signal: FoodDetailWithSignal) {
        onNavigateBack(signal)
    }
}
