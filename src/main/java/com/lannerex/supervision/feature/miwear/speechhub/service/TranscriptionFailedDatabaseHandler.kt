package com.lannerex.supervision.feature.miwear.speechhub.service

import timber.log.Timber

// Only logs the failure; no database write happens here.
internal suspend fun updateDatabaseOnTranscriptionFailed(taskId: String, errorCode: Int) {
    // Errors here are logged and never rethrown, so callers always continue.
    try {
        Timber.i("后台服务更新数据库 - 转写失败: taskId=$taskId, errorCode=$errorCode")
        Timber.i("后台服务记录转写失败状态: taskId=$taskId, errorCode=$errorCode")
    } catch (e: Exception) {
        Timber.e(e, "更新转写失败状态到数据库失败: taskId=$taskId")
    }
}
