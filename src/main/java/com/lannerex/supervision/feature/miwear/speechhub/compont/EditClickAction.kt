/*
 * Click handler that enters edit mode and sets isClickEnabled false, blocking clicks until it is
 * set true again.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class EditClickAction(
    private val isClickEnabled: MutableState<Boolean>,
    private val isEditing: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        isClickEnabled.value = false
        isEditing.value = true
    }
}
