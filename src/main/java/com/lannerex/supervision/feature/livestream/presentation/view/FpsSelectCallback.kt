/*
 * Writes each selected frame-rate mode straight into a Compose state, with no validation, so the
 * selection drives recomposition.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.livestream.data.model.FPSMode

internal class FpsSelectCallback(
    private val fps: MutableState<FPSMode>
) : Function1<FPSMode, Unit> {
    override fun invoke(it: FPSMode) {
        this.fps.value = it
    }
}
