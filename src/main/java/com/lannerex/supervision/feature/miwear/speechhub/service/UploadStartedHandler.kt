/*
 * Marks the task UPLOADING in the database, then notifies listeners through onTranscriptionStopped
 * with the task id and path.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.TranscriptionStatus

internal suspend fun RecordAudioService.handleUploadStarted(taskId: String, filePath: String) {
    updateDatabaseTranscriptionStatus(taskId, filePath, TranscriptionStatus.UPLOADING)
    notifyListeners {
        it.onTranscriptionStopped(taskId, filePath)
    }
}
