/*
 * Cleans up after a failed summary task on RecordAudioService: marks it FAILED in the database,
 * notifies listeners, reports its timings, then clears its summary context.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.SummaryStatus
import timber.log.Timber

/**
 * 总结失败
 */
internal suspend fun RecordAudioService.onSummaryFailed(
    isTimeout: Boolean,
    summaryTaskId: String,
    taskId: String,
    errorCode: Int,
    filePath: String,
    template: String
) {
    summaryManager.updateDatabaseSummaryStatus(summaryTaskId, SummaryStatus.FAILED)
    notifyListeners { listener ->
        listener.onSummaryFailed(taskId, filePath, summaryTaskId, errorCode, template, isTimeout)
    }
    // Both timings fall back to 0 when nothing was stored for the id; since the entries are
    // removed here, a repeated call for the same ids reports zeros.
    val uploadDuration = uploadDurations.remove(taskId) ?: 0L
    val summaryDuration = summaryStartTimes.remove(summaryTaskId)?.let { startTime ->
        System.currentTimeMillis() - startTime
    } ?: 0L
    SummaryTrackHelper.reportSummary(false, uploadDuration, summaryDuration, summaryTaskId, errorCode.toString())
    summaryManager.clearSummaryContext(summaryTaskId)
    Timber.i("总结任务失败，清理上下文: summaryTaskId=$summaryTaskId")
}
