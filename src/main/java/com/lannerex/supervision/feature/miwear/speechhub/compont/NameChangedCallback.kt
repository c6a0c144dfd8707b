/*
 * Stores each new name in the shared name state, then passes that same name to the view model's
 * moveSpeakerToEnd.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

internal class NameChangedCallback(
    private val viewModel: AudioTranscriptionViewModel,
    private val nameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        setNameValue(nameState, it)
        viewModel.moveSpeakerToEnd(it)
    }
}
