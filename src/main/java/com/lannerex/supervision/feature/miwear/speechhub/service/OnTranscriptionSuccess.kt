/*
 * Stores the recognized phrases and a success status, clears the task's cached state, notifies
 * listeners and reports the result, and then may start an automatic summary.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.TranscriptionStatus
import com.xiaomi.ai.capability.request.model.Phrase

/**
 * 转录成功
 */
internal suspend fun RecordAudioService.onTranscriptionSuccess(
    taskId: String,
    fileId: String,
    filePath: String,
    phrases: List<Phrase>
) {
    // 更新数据库
    updateDatabaseOnTranscriptionSuccess(taskId, fileId, filePath, phrases)
    updateDatabaseTranscriptionStatus(taskId, filePath, TranscriptionStatus.SUCCESS)

    // The context is captured before removal so that its media details and summary template can
    // still be used afterwards.
    val context = transcriptionContexts[taskId]
    val mediaBean = context?.mediaBean

    taskFilePaths.remove(taskId)
    transcriptionContexts.remove(taskId)

    notifyListeners { listener ->
        listener.onPhrasesRecognized(taskId, fileId, filePath, phrases)
    }

    // A success carries no error code or message, so both are passed as null.
    reportTranscriptionResult(taskId, filePath, true, null, null, mediaBean)

    // 检查是否需要启动总结
    // 没有 mediaBean 或者没有转录结果时，直接结束
    if (context != null && mediaBean != null && phrases.isNotEmpty()) {
        summaryManager.checkAndStartAutoSummary(
            taskId, filePath, phrases, mediaBean, context.summaryTemplate
        )
    }
}
