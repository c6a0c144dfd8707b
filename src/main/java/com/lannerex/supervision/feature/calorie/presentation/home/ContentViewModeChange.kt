/*
 * Callback that ignores a repeat of the current mode; otherwise it clears calorie state before
 * switching the calendar's mode.
 */
package com.lannerex.supervision.feature.calorie.presentation.home

internal class ContentViewModeChange(
    private val fragment: BaseCalorieHomeFragment,
) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        if (mode != fragment.calendarViewModel.modeState.value) {
            fragment.calorieViewModel.resetState()
            fragment.calendarViewModel.changeMode(mode)
        }
    }
}
