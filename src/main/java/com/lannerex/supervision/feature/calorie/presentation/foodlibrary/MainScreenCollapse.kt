/*
 * Collapse callback that sets the shared expanded flag to false, with no effect if it is already
 * collapsed.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

import androidx.compose.runtime.MutableState

class MainScreenCollapse(
    private val isExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isExpanded.value = false
    }
}
