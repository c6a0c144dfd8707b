/*
 * A shared no-op handler for bottom-bar slots that need no action.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

internal object FoodBottomBarEmptyAction : Function0<Unit> {
    override fun invoke() {
        // intentionally empty
    }
}
