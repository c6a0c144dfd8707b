/*
 * Back-press handler for the weight estimation screen: it runs onNavigateBack first and only then
 * calls clearBackPressedListener on FoodWeightEstimationFragment.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodWeightEstimationFragment

/**
 * Weight estimation back pressed listener
 */
internal class WeightEstimationBackListener(
    private val onNavigateBack: () -> Unit
) : FoodWeightEstimationFragment.BackPressedListener {
    override fun onBackPressed() {
        onNavigateBack()
        FoodWeightEstimationFragment.clearBackPressedListener()
    }
}
