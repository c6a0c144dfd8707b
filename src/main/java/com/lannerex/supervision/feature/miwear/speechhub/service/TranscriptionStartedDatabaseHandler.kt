/*
 * Stores a started task's id and summary template on its context's media bean, logging before and
 * after; any failure is only logged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import timber.log.Timber

internal suspend fun updateDatabaseOnTranscriptionStarted(
    taskId: String,
    transcriptionContext: RecordAudioService.TranscriptionContext
) {
    try {
        Timber.i("后台服务更新数据库 - 转写开始: taskId=$taskId, mediaBean.path=${transcriptionContext.mediaBean?.path}")
        // A null media bean throws here and lands in the catch block, so nothing is written.
        AudioTranscriptionDbHelper.updateTaskId(transcriptionContext.mediaBean!!, taskId, transcriptionContext.summaryTemplate)
        Timber.i("后台服务成功更新转写开始状态到数据库: taskId=$taskId")
    } catch (e: Exception) {
        Timber.e(e, "更新转写开始状态到数据库失败: taskId=$taskId")
    }
}
