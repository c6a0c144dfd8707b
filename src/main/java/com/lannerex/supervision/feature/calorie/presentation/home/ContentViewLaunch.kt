package com.lannerex.supervision.feature.calorie.presentation.home

import androidx.compose.runtime.State
import java.time.LocalDate
import kotlinx.coroutines.delay

internal suspend fun BaseCalorieHomeFragment.contentViewLaunch(
    selectedMode: State<Int>,
    currentDate: State<LocalDate>,
) {
    // Both states are read once here, so later changes are not picked up by this call.
    initViewContent(selectedMode.value, currentDate.value)
    // On first launch, keep the flag set for a short moment before clearing it
    if (isFirstLaunch) {
        delay(200)
        isFirstLaunch = false
    }
}
