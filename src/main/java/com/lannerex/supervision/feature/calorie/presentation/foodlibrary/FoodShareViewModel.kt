/*
 * Holds one display flag, starting false, as a state flow that observers can collect.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class FoodShareViewModel : ViewModel() {

    val display: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Setting an equal value emits no update.
     */
    fun setDisplay(display: Boolean) {
        this.display.value = display
    }
}
