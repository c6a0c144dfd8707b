/*
 * Click handler that disables further clicks in the shared state and then runs the mute callback,
 * so taps stay blocked until re-enabled.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState

internal class RecordTranslateTargetMuteClick(
    private val state: MutableState<Boolean>,
    private val onMuteChange: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        RecordTranslateTargetClickDebounce.setClickEnabled(state, false)
        onMuteChange()
    }
}
