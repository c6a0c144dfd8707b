/*
 * On an upload failure, marks the task UPLOAD_FAILED and drops its stored file path and context.
 * It then sends the error details to listeners through onProgress and reports a failed result with
 * the task's media bean.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.TranscriptionStatus

internal suspend fun RecordAudioService.handleUploadFailed(
    taskId: String,
    filePath: String,
    errorCode: Int,
    linkNode: Int,
    errMsg: String
) {
    updateDatabaseTranscriptionStatus(taskId, filePath, TranscriptionStatus.UPLOAD_FAILED)
    val context: RecordAudioService.TranscriptionContext? = transcriptionContexts[taskId]
    context?.isReTranscribe
    // Read before the removals below, since the context is gone afterwards.
    val mediaBean_upload = context?.mediaBean
    taskFilePaths.remove(taskId)
    transcriptionContexts.remove(taskId)
    notifyListeners {
        it.onProgress(taskId, filePath, errorCode, linkNode, errMsg)
    }
    reportTranscriptionResult(
        taskId,
        filePath,
        false,
        errorCode = errorCode,
        errorMessage = errMsg,
        mediaBean = mediaBean_upload
    )
}
