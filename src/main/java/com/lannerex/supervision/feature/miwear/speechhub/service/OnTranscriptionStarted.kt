/*
 * Marks a transcription as started in the database, sets its status to transcribing, and only then
 * notifies listeners with the task and file.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.TranscriptionStatus

/**
 * 转录开始
 */
internal suspend fun RecordAudioService.onTranscriptionStarted(taskId: String, filePath: String) {
    // 更新数据库
    updateDatabaseOnTranscriptionStarted(taskId, filePath)
    updateDatabaseTranscriptionStatus(taskId, filePath, TranscriptionStatus.TRANSCRIBING)
    notifyListeners { listener -> listener.onSummaryStarted(taskId, filePath) }
}
