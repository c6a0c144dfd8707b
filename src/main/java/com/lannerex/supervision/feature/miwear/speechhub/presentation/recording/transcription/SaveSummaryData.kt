/*
 * Applies a saved summary JSON payload to the view model. It reads the title, the content, a
 * hasChanged flag and an optional speaker focus list, then pushes them into state and
 * updateSummaryData. Any exception in the body is logged, not thrown.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.xiaomi.wearable.core.gson
import org.json.JSONObject
import timber.log.Timber

/**
 * 保存总结数据到 ViewModel
 */
internal fun AudioTranscriptionViewModel.saveSummaryData(
    savedData: JSONObject,
    isEditSummaryImg: Boolean
) {
    try {
        val title = savedData.optString("title", "")
        val content = savedData.optString("content", "")
        // A missing title or content becomes empty, and a missing hasChanged counts as true.
        val hasChanged = savedData.optBoolean("hasChanged", true)
        Timber.i("handleSaveSummaryData : 保存数据, title.length=${title.length}, content.length=${content.length},hasChanged=$hasChanged")

        // 处理发言人信息
        val focusContentJson = savedData.optString("speakerFocusContent", null)
        // A missing field, an empty field or a parse failure all give empty lists, so no focus
        // speakers are set. Names are deduplicated, so entries for speakers A, B, A give the names
        // [A, B].
        val (focusList, focusSpeakerNames) = if (!focusContentJson.isNullOrEmpty()) {
            try {
				val type = SpeakerContentListType().type
                val contentList = gson.fromJson<List<H5SummaryRequestContent>>(
					focusContentJson, type
                )
                Pair(
                    contentList.map { it.speakContent },
                    contentList.map { it.speakerName }.distinct()
                )
            } catch (e: Exception) {
                Timber.e(e, "解析 speakerFocusContent 失败")
                Pair(emptyList(), emptyList())
            }
        } else Pair(emptyList(), emptyList())

        // 如果有关注的说话人，设置关注的说话人
        if (focusSpeakerNames.isNotEmpty()) {
            setFocusSpeakerNames(focusSpeakerNames)
        }

        // The summary text and the changed flag reach local state and the audio bean only in
        // summary-image edit mode.
        if (isEditSummaryImg) {
            summaryHasChangedState().value = hasChanged
            mState.value.audioBean?.summaryHasChanged = hasChanged
            summaryState.value = content
            mState.value.audioBean?.summaryStr = content
        }
        if (!focusContentJson.isNullOrEmpty()) {
            mState.value.audioBean?.focusSpeakerSummaryStr = focusContentJson
        }
        // An empty title is passed as null.
        updateSummaryData(
            newTitle = title.takeIf { it.isNotEmpty() },
            newContent = content,
            hasChanged = hasChanged,
            newFocusSpeakerJson = focusContentJson  // 存储关注的发言人内容
        )
    } catch (e: Exception) {
        Timber.e(e, "handleSaveSummaryData 失败")
    }
}
