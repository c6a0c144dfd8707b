/*
 * Writes a summary status for a task's media item to the database and logs before and after the
 * write. The task id appears only in the log messages.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper
import com.lannerex.supervision.library.db.bean.SummaryStatus
import timber.log.Timber

private suspend fun AudioSummaryManager.updateDatabaseSummaryStatus(
    summaryTaskId: String,
    status: SummaryStatus,
    context: AudioSummaryManager.SummaryContext
) {
    try {
        Timber.i("后台服务更新总结状态: summaryTaskId=$summaryTaskId, status=${status.name}")
        // A null mediaBean returns early, so nothing is written and the success line is not
        // logged.
        AudioTranscriptionDbHelper.updateSummaryStatus(context.mediaBean ?: return, status)
        Timber.i("后台服务成功更新总结状态到数据库: summaryTaskId=$summaryTaskId, status=${status.name}")
    } catch (e: Exception) {
        Timber.e(e, "更新总结状态到数据库失败: summaryTaskId=$summaryTaskId, status=${status.name}")
    }
}
