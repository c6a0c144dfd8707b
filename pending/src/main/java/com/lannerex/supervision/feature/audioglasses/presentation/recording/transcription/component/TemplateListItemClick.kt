/*
 * Click handler for a template entry: it writes the item's valueText into the view model's
 * defaultTemplateState, which then holds the last clicked template's value.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel

class TemplateListItemClick(
    private val viewModel: RecordTranscriptionViewModel
) : Function1<TemplateItem2, Unit> {
    override fun invoke(item: TemplateItem2) {
        viewModel.defaultTemplateState.value = item.valueText
    }
}
