/*
 * Builds a share-link request from the share event and the view model's current state, and turns
 * the asynchronous result into either a ShareLink effect or a clipboard copy. The event's option
 * triple chooses the content: the second element gates transcript text, the first picks the
 * summary over fallback text, and the third gates the cloud file id. Image URLs and the scaled
 * duration are added as well.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.webviewhelper.WebPageHelper
import com.xiaomi.ai.capability.request.model.ShareResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Builds the share parameters from the current state and requests a share link.
 */
internal fun shareLinkRequest(
    event: AudioTranscriptionEvent.ShareLink,
    viewModel: AudioTranscriptionViewModel
) {
    val shareOptions = event.shareOptions

    var transcribeText: String? = null
    if (shareOptions.second) {
        transcribeText = viewModel.getTranscriptContent()
    }

    // With the summary option off, fallbackText is sent rather than null.
    val summaryText =
        if (shareOptions.first) viewModel.summaryState.value else viewModel.fallbackText

    var fileId: String? = null
    if (shareOptions.third) {
        fileId = viewModel.getFileId()
    }

    // The duration is multiplied by 1000, so 12 becomes 12000; with no current item the value is
    // 0.
    val audioDuration = (viewModel.mState.value.currentItem?.duration ?: 0L) * 1000L

    var picUrls: List<String>? = null
    if (event.includePicUrls) {
        // Only images whose existInSummary is 0 and whose uploaded URL is non-empty count. If none
        // remain, picUrls stays null rather than an empty list.
        val picUrlList = viewModel.mState.value.imageList
            ?.filter { it.existInSummary == 0 }
            ?.mapNotNull { img -> img.uploadedImageUrl?.takeIf { it.isNotEmpty() } }
            ?.takeIf { it.isNotEmpty() }
        picUrls = picUrlList
    }

    viewModel.aiCapability.transcribeShareRequest(
        transcribeText,
        summaryText,
        fileId,
        audioDuration,
        picUrls
    ) { result: Result<ShareResponse> ->
        if (result.isSuccess) {
            val link = result.getOrNull()?.result
            // A successful response with a null or blank link is reported the same way as a
            // failure, with an empty link and false.
            if (link.isNullOrBlank()) {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    viewModel.effectChannel.emit(AudioTranscriptionEffect.ShareLink("", false))
                }
            } else if (event.textOnly) {
                // Text-only: stop loading and show the copy-success message with the share text.
                val shareText = WebPageHelper.getShareLink(link)
                // Text-only mode emits no ShareLink effect; it clears loading here and copies the
                // formatted link instead.
                viewModel.setLoading(false, null, null)
                viewModel.copyToClipboard(shareText, R.string.text_copy_link_success)
            } else {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    viewModel.effectChannel.emit(AudioTranscriptionEffect.ShareLink(link, true))
                }
            }
        }
        // This check runs separately from the success branch, and a failed Result always carries
        // an exception, so failures emit the empty, false effect.
        if (result.exceptionOrNull() != null) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.effectChannel.emit(AudioTranscriptionEffect.ShareLink("", false))
            }
        }
    }

    // This logs after the request call returns and includes the full transcript text whenever it
    // was sent.
    Timber.d("""
                requestShareLink
                shareOptions: $shareOptions
                textOnly: ${event.textOnly}
                transcribeText: $transcribeText
                summaryText: $summaryText
                fileId: $fileId
                audioDuration: $audioDuration
                picUrls: $picUrls
                """.trimIndent()
    )
}
