/*
 * Maps a bottom-bar action code to a screen action: 1 toggles the selection panel, 2 submits and
 * closes the screen, and any other code is ignored. Both lists are read from Compose State when
 * the action runs, so each call sees current values.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.State
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.calorie.data.model.FoodDetail
import com.lannerex.supervision.feature.calorie.data.model.FoodItem
import java.time.LocalDate

internal class BottomSelectionPanelActionLambda(
    private val onToggleExpand: () -> Unit,
    private val diningType: Int,
    private val selectDate: LocalDate,
    private val fragment: AddFoodListFragment,
    private val selectedFoods: State<List<FoodItem>>,
    private val submitFoods: State<List<FoodDetail>>
) : Function1<Int, Unit> {
    override fun invoke(actionType: Int) {
        when (actionType) {
            1 -> {
                // With no foods selected, code 1 does nothing.
                if (selectedFoods.value.isNotEmpty()) {
                    onToggleExpand()
                }
            }

            2 -> {
                // A null listener skips the submit, but the screen still pops.
                AddFoodListFragment.addFoodListener?.onSubmit(
                    diningType,
                    selectDate,
                    submitFoods.value
                )
                val nav = fragment.findNavController()
                nav.popBackStack()
            }

            else -> {}
        }
    }

}
