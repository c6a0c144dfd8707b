/*
 * Handles a network failure for the summary. It first sets the view model's summaryReady flag to
 * false, then shows the network error string as a toast through the base application instance,
 * which needs no Activity context.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

internal class NetworkErrorAction(
    private val viewModel: AudioTranscriptionViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.summaryReady.value = false
        LibBaseApplication.instance.launchToast(
            R.string.record_error_network
        )
    }
}
