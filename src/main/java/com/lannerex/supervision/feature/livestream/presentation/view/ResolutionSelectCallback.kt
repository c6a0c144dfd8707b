/*
 * Writes each selected resolution mode directly into a Compose state, with no checks.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.livestream.data.model.ResolutionMode

internal class ResolutionSelectCallback(
    private val resolution: MutableState<ResolutionMode>
) : Function1<ResolutionMode, Unit> {
    /**
     * The parameter shares the property's name, so this. is needed to reach the state.
     */
    override fun invoke(resolution: ResolutionMode) {
        this.resolution.value = resolution
    }
}
