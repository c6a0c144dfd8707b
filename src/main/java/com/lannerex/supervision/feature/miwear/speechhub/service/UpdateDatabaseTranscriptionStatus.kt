/*
 * Writes a new transcription status for the context's media bean through
 * AudioTranscriptionDbHelper; taskId and filePath appear only in log lines.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.TranscriptionStatus
import timber.log.Timber

internal suspend fun updateDatabaseTranscriptionStatus(
    taskId: String,
    status: TranscriptionStatus,
    filePath: String,
    context: RecordAudioService.TranscriptionContext
) {
    try {
        Timber.i("后台服务更新转写状态: taskId=$taskId, status=${status.name}, filePath=$filePath")

        // A null mediaBean throws here and is caught below, so the failure is only logged and
        // never reaches the caller.
        val mediaBean = context.mediaBean!!

        AudioTranscriptionDbHelper.updateTranscriptionStatus(mediaBean, status)

        Timber.i("后台服务成功更新转写状态到数据库: taskId=$taskId, status=${status.name}")
    } catch (e: Exception) {
        Timber.e(e, "更新转写状态到数据库失败: taskId=$taskId, status=${status.name}")
    }
}
