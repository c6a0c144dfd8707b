package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.TranscriptionStatus

internal suspend fun RecordAudioService.handleUploadFailed(
    taskId: String,
    filePath: String,
    errorCode: Int,
    linkNode: Int,
    errMsg: String
) {
    updateDatabaseTranscriptionStatusOf(taskId, filePath, TranscriptionStatus.UPLOAD_FAILED)
    val context: TranscriptionContext? = transcriptionContexts[taskId]
    context?.isRetranscribeFlag()
    // Read the media bean before the context is removed below, so the metrics report still
    // receives it; it is null without a context.
    val mediaBean_upload = context?.mediaBeanValue
    taskFilePaths.remove(taskId)
    transcriptionContexts.remove(taskId)
    dispatchToListeners {
        onProgress(taskId, filePath, errorCode, linkNode, errMsg)
    }
    reportTranscriptionMetricsOf(
        taskId,
        filePath,
        false,
        error = errorCode,
        errorMsg = errMsg,
        mediaBean = mediaBean_upload
    )
}
