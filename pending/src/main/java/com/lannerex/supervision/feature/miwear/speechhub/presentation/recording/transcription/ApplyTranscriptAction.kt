/*
 * Fills the phrase list from the parsed transcript segments, then stores the raw phrases as JSON
 * in the state's audio bean and marks loading finished.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.xiaomi.ai.capability.request.model.Phrase
import com.xiaomi.wearable.core.gson
import timber.log.Timber

/**
 * 把解析好的转写片段填入 PhraseList，并把"原始 phrase 列表 JSON"写入状态中的 [AudioTranscriptionBean.phrasesJson]。
 */
internal suspend fun AudioTranscriptionViewModel.applyTranscript(
    transcriptLines: List<AudioTranscriptionViewModel.TranscriptSegment>,
    phrases: List<Phrase>
) {
    // 填充 PhraseList
    fillPhraseList(transcriptLines)

    // State is read after the phrase list is filled; a null audioBean stays null because copy is
    // skipped.
    val currentState = mState.value

    // 保存 phrases 列表的 JSON 为字符串到 Bean。
    val updatedBean = currentState.audioBean?.copy(
        phrasesJson = gson.toJson(phrases)
    )
    setState(
        currentState.copy(
            audioBean = updatedBean
        )
    )

    // 自动总结由后台服务负责，ViewModel 只更新 UI
    loadComplete(false)
    Timber.i("转写UI状态更新完成，自动总结由后台服务处理")
}
