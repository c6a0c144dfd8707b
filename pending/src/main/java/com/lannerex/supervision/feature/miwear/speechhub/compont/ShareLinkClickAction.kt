/*
 * Handles the share-link confirmation: it closes the dialog first, refuses an audio share when the
 * view model has no file id, and otherwise shows a link-generating loading state before sending
 * one share event built from the four checkbox states.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.content.Context
import androidx.compose.runtime.MutableState
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

internal fun ShareLinkClickAction(
    onDismiss: () -> Unit,
    viewModel: AudioTranscriptionViewModel,
    context: Context,
    audioChecked: MutableState<Boolean>,
    summaryChecked: MutableState<Boolean>,
    transcribedChecked: MutableState<Boolean>,
    imageOverviewChecked: MutableState<Boolean>
) {
    onDismiss.invoke()
    val audioCheckedValue = audioChecked.value
    // Audio can only be shared once a file id exists, so the toast replaces the request and no
    // loading state is set.
    if (audioCheckedValue && !viewModel.hasFileId()) {
        context.launchToast(R.string.text_fileId_is_missing)
        return
    }
    viewModel.setLoading(true, LoadingType.LINK, context.getString(R.string.text_link_generating))
    // The Triple is ordered summary, transcription, audio, which differs from the parameter order;
    // the image overview flag travels as a separate argument.
    viewModel.sendEvent(
        AudioTranscriptionEvent.ShareLinkWithOptions(
            Triple(
                summaryChecked.value,
                transcribedChecked.value,
                audioChecked.value,
            ),
            imageOverviewChecked.value,
            false
        )
    )
}
