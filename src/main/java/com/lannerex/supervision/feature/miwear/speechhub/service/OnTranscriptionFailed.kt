/*
 * Records a failed transcription in the database, discards the task's cached path and context, and
 * then informs listeners and reports the failure with the task's media details.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.TranscriptionStatus

/**
 * 转录失败
 */
internal suspend fun RecordAudioService.onTranscriptionFailed(
    taskId: String,
    filePath: String,
    errorCode: Int,
    errorMessage: String
) {
    // 标记失败
    updateDatabaseOnTranscriptionFailed(taskId, filePath, errorCode, errorMessage)
    updateDatabaseTranscriptionStatus(taskId, filePath, TranscriptionStatus.FAILED)

    // These values are read before the context is removed below, because they are gone after that;
    // a missing context means the task is not a re-transcription.
    val isReTranscribe = transcriptionContexts[taskId]?.isReTranscribe ?: false
    val mediaBean = transcriptionContexts[taskId]?.mediaBean

    taskFilePaths.remove(taskId)
    // 清理上下文
    transcriptionContexts.remove(taskId)

    notifyListeners { listener ->
        listener.onTranscriptionFailed(taskId, filePath, errorCode, errorMessage, isReTranscribe)
    }
    reportTranscriptionResult(taskId, filePath, false, errorCode, errorMessage, mediaBean)
}
