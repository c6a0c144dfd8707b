/*
 * Click action that opens the weight estimation screen. It sets the shared isClickEnabled state to
 * false, runs onNavigateTo, routes through HexaRouter with the given fragment, and then registers
 * a WeightEstimationBackListener wrapping onNavigateBack. clickDebounceEnable is what sets that
 * same state back to true after its delay.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodWeightEstimationFragment
import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter

/**
 * Weight estimation navigation action
 */
internal class WeightEstimationNavigation(
    private val isClickEnabled: MutableState<Boolean>,
    private val onNavigateTo: () -> Unit,
    private val fragment: Fragment,
    private val onNavigateBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        isClickEnabled.value = false
        onNavigateTo()
        HexaRouter.FoodLib.navigateToFoodWeightEstimation(fragment)
        FoodWeightEstimationFragment.setBackPressedListener(WeightEstimationBackListener(onNavigateBack))
    }
}
