/*
 * Inverts the shared focus-speaker flag on each call; ConfirmNameAction reads that flag when it
 * calls onConfirm.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class ToggleFocusSpeakerAction(
    private val markAsFocusSpeaker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setMarkedAsFocus(markAsFocusSpeaker, !isMarkedAsFocus(markAsFocusSpeaker))
    }
}
