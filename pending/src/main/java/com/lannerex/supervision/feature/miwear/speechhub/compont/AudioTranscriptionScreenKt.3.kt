package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

// Picks between the in-progress, failed-translation and standard transcription layouts.
@Composable
private fun ConstraintLayoutScope.TabTranscription(viewModel: AudioTranscriptionViewModel, transOrSummaryFail: AudioTranscriptionViewModel.DialogEvent,
                                                   title: ConstrainedLayoutReference, list: ConstrainedLayoutReference,
                                                   progressView: ConstrainedLayoutReference, emptyView: ConstrainedLayoutReference,
                                                   bottomBtn: ConstrainedLayoutReference, failRef: ConstrainedLayoutReference, navigator: NavController) {
    // The auto-scroll check comes first, so while it holds, the in-progress layout is shown even
    // when a TranslateFail event is pending.
    if (viewModel.isAutoScroll()) {
        TranscriptionInProgress(progressView, title, bottomBtn, 1)
    } else {
        // Only TranslateFail gets its own layout; every other event, including other failures,
        // falls through to the standard transcription view.
        when (transOrSummaryFail) {
            is AudioTranscriptionViewModel.DialogEvent.TranslateFail -> {
                //翻译进行中错误
                TransliterateFail(viewModel, transOrSummaryFail, title, bottomBtn, failRef)

            }

            else -> {
                showTranscription(viewModel, navigator, title, list, emptyView, bottomBtn, failRef)
            }
        }
    }
}
