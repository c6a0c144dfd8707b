/*
 * Saves a finished transcription: each phrase is turned into JSON, and its speaker id and name go
 * into parallel lists. All three lists are written, with the task id and user id, onto the
 * context's media bean. Errors are logged, not rethrown.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.google.gson.Gson
import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.xiaomi.ai.capability.request.model.Phrase
import timber.log.Timber

internal suspend fun updateDatabaseOnTranscriptionSuccess(
    taskId: String,
    list: List<Phrase>,
    transcriptionContext: RecordAudioService.TranscriptionContext,
    fileId: String?
) {
    val jsonList = mutableListOf<String>()
    try {
        Timber.i("后台服务更新数据库 - 转写成功: taskId=$taskId, phrases=${list.size}, mediaBean.path=${transcriptionContext.mediaBean?.path}")
        val speakerArray: MutableList<Int> = mutableListOf()
        val speakerNameArray: MutableList<String> = mutableListOf()
        for (phrase in list) {
            // Phrase order is kept, so index i in all three lists refers to the same phrase.
            jsonList.add(Gson().toJson(phrase))
            speakerArray.add(phrase.speaker)
            Timber.d("receive phrase.speakerName -> ${phrase.speakerName}")
            // A null speaker name still adds an entry, so the name list stays as long as the id
            // list.
            speakerNameArray.add(phrase.speakerName ?: "")
        }
        AudioTranscriptionDbHelper.updateContent(
            bean = transcriptionContext.mediaBean!!,
            taskId = taskId,
            text = jsonList,
            speakerIds = speakerArray,
            speakerNames = speakerNameArray,
            userId = transcriptionContext.mediaBean.useId
        )
        Timber.i("后台服务成功更新转写内容到数据库: taskId=$taskId, 内容条数=${jsonList.size}")
    } catch (e: Exception) {
        Timber.e(e, "更新转写成功结果到数据库失败: taskId=$taskId")
    }
}
