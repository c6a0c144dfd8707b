/*
 * Back-press handler for the food detail screen. When back is pressed, it builds a food detail
 * from the signal and from the current values of the name, quantifier, quantity, weight and
 * nutrient states. It then hands that detail to onNavigateBack.
 */
package com.lannerex.supervision.feature.calorie.presentation.home.component

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.calorie.data.model.Quantifier
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodDetailFragment

/**
 * Food detail back pressed listener
 */
internal class FoodDetailBackListener(
    private val onNavigateBack: (FoodDetailWithSignal) -> Unit,
    private val signal: FoodDetailWithSignal,
    private val nameState: MutableState<String>,
    private val quantifiersState: MutableState<List<Quantifier>>,
    private val quantityState: MutableState<Int>,
    private val weightState: MutableState<Double>,
    private val proteinState: MutableState<Double>,
    private val fatState: MutableState<Double>,
    private val carbsState: MutableState<Double>,
    private val fiberState: MutableState<Double>,
    private val sodiumState: MutableState<Double>,
    private val caloriesState: MutableState<Double>
) : FoodDetailFragment.BackPressedListener {
    override fun onBackPressed() {
        onNavigateBack(
            buildFoodDetail(
                signal, nameState, quantifiersState, quantityState, weightState,
                proteinState, fatState, carbsState, fiberState, sodiumState, caloriesState
            )
        )
        // The listener is cleared only after the callback has received the built detail, so every
        // state is read before the registration is removed.
        FoodDetailFragment.clearBackPressedListener()
    }
}
