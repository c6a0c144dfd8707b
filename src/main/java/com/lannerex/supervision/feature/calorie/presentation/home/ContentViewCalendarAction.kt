/*
 * Callback that opens the calorie calendar through HexaRouter with the fragment, the selected mode
 * and the current date.
 */
package com.lannerex.supervision.feature.calorie.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.calorie.presentation.router.HexaRouter
import java.time.LocalDate

internal class ContentViewCalendarAction(
    private val fragment: BaseCalorieHomeFragment,
    private val selectedMode: State<Int>,
    private val currentDate: State<LocalDate>,
) : () -> Unit {
    /**
     * State values are read at each call rather than at construction, so the latest mode and date
     * are passed.
     */
    override fun invoke() {
        HexaRouter.Calorie.navigateToCalorieCalendar(
            fragment,
            selectedMode.value,
            currentDate.value
        )
    }
}
