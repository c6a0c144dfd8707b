/*
 * Click handler that blocks further clicks by setting isClickEnabled false, then runs the wrapped
 * onClick.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class SearchItemClickAction(
    private val isClickEnabled: MutableState<Boolean>,
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        isClickEnabled.value = false
        onClick()
    }
}
