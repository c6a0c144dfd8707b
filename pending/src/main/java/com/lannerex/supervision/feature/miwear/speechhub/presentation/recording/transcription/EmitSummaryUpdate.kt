/*
 * Sends one SpeakerColorHelper event to the summary flow, using the current title and summary
 * values when the matching argument is null.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import timber.log.Timber

/**
 * 把当前已拼接好的标题 / 内容 / 关注点总结打包成 [AudioTranscriptionViewModel.SpeakerColorHelper] 事件发出。
 *
 * 三个参数都允许为 null，null 时分别回退到 `summaryTitle.value` / `summaryState.value` / 空列表。
 */
internal suspend fun AudioTranscriptionViewModel.emitSummaryUpdate(
    newTitle: String?,
    newContent: String?,
    newFocusSpeakerSummaries: List<String>?,
    hasChanged: Boolean
) {
    // A null focus-speaker list becomes an empty list rather than any earlier list, unlike title
    // and summary, which fall back to current state.
    summaryFlowOf(this)
        .emit(
            AudioTranscriptionViewModel.SpeakerColorHelper(
                title = newTitle ?: summaryTitle.value,
                summary = newContent ?: summaryState.value,
                focusSpeakersList = newFocusSpeakerSummaries ?: emptyList(),
                hasFocusSpeakerChanged = hasChanged
            )
        )
    Timber.i("updateSummaryData: 已发送总结更新事件到 Flow")
}
