/*
 * Writes each selected stream mode directly into a Compose state, with no validation, so the UI
 * follows the choice.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.livestream.data.model.StreamMode

internal class StreamModeSelectCallback(
    private val streamMode: MutableState<StreamMode>
) : Function1<StreamMode, Unit> {
    override fun invoke(it: StreamMode) {
        this.streamMode.value = it
    }
}
