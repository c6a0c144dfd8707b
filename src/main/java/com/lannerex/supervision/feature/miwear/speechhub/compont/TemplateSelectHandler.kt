package com.lannerex.supervision.feature.miwear.speechhub.compont

import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.statistic.O95Statistic

class TemplateSelectHandler(private val viewModel: AudioTranscriptionViewModel) : (TemplateItem2) -> Unit {
    override fun invoke(select: TemplateItem2) {
        // Stores value, the same field the option cells compare to decide which one is
        // selected.
        viewModel.selectedTemplateState().value = select.value
        O95Statistic.trackTranscriptionSettingClick("template_select_button")
    }
}
