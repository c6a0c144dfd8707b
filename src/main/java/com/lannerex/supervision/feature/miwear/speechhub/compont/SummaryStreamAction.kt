/*
 * Sends the view model's current summary content to the web page as a SUMMARY_STREAM change. The
 * update is tagged with the current epoch time in milliseconds as a string, so each call sends a
 * fresh snapshot with its own stamp.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.webviewhelper.StreamType
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper

internal class SummaryStreamAction(
    private val webPageHelper: WebPageHelper,
    private val viewModel: AudioTranscriptionViewModel
) : () -> Unit {

    override fun invoke() {
        webPageHelper.recordChanged(
            StreamType.SUMMARY_STREAM,
            viewModel.getSummaryContent(),
            System.currentTimeMillis().toString()
        )
    }
}
