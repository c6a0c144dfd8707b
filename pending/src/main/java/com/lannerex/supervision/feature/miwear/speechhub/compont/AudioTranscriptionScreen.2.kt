package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.hasItems
import com.lannerex.supervision.library.statistic.O95Statistic

private const val DefaultSpacing = 20

@Composable
private fun ConstraintLayoutScope.ShowTranscription(
    model: AudioTranscriptionViewModel,
    controller: NavController,
    title: ConstrainedLayoutReference,
    list: ConstrainedLayoutReference,
    emptyView: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    failRef: ConstrainedLayoutReference,
) {
    val segments = model.getSegments()
    // Flag the result as empty once, when any segment has no sentences
    if (segments.isNotEmpty() && segments.all { it.result.sentences.hasItems() }.not()) {
        val state = model.getStateFlag()
        // Skipped while the state flag is already true, so the empty state and flag are set at
        // most until that flag is raised.
        if (state.value.not()) {
            model.setEmptyState(true)
            model.getEmptyFlag().value = true
        }
    }
    when {
        // Branch order sets priority: segments win over an error code, so a failure view shows
        // only when there are no segments, and the tips only when there are none and the code is
        // 0.
        model.getSegments().isNotEmpty() -> {
            transcriptItemList(list, title, bottomBtn, model.getSegments(), model, controller)
            O95Statistic.exposeNamedSheet("Transcription_Content")
        }

        model.getErrorCode() != 0 -> {
            TransliterateFail(
                model,
                AudioTranscriptionViewModel.DialogEvent.TranslateFail(model.getErrorCode()),
                title,
                bottomBtn,
                failRef
            )
        }

        else -> {
            TranscriptionTips(title, emptyView) { model.setShowDialog(true) }
        }
    }
}

/**
 * Any tab other than Transcribe maps to the summary tag.
 */
private fun tabContentTag(tab: AudioTranscriptionViewModel.Tab): String =
    if (tab == AudioTranscriptionViewModel.Tab.Transcribe) "Transcription_Content" else "Summary_Content"
