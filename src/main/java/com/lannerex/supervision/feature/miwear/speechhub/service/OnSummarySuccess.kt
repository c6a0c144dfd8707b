/*
 * Finishes a summary task: it records success in the database, hands the result to listeners,
 * reports how long the upload and the summary took, and then drops the task's summary context.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.SummaryStatus
import timber.log.Timber

/**
 * 总结成功
 */
internal suspend fun RecordAudioService.onSummarySuccess(
    summaryTaskId: String,
    taskId: String,
    filePath: String,
    title: String,
    content: String,
    focusSpeakerSummaryContent: String?,
    template: String,
    isReSummary: Boolean
) {
    summaryManager.updateDatabaseSummaryStatus(summaryTaskId, SummaryStatus.SUCCESS)

    notifyListeners { listener ->
        listener.onSummarySuccess(
            taskId, filePath, summaryTaskId, title, content, focusSpeakerSummaryContent,
            template, isReSummary
        )
    }
    // Removing the entry means each duration is reported only once, and a missing entry counts as
    // 0 ms.
    val uploadDuration = uploadDurations.remove(taskId) ?: 0L
    // This is the elapsed time; for example, a start of 1000 and a current time of 4500 give 3500
    // ms.
    val summaryDuration = summaryStartTimes.remove(summaryTaskId)?.let { startTime ->
        System.currentTimeMillis() - startTime
    } ?: 0L
    SummaryTrackHelper.reportSummary(true, uploadDuration, summaryDuration, summaryTaskId, "")
    // 总结任务完成
    summaryManager.clearSummaryContext(summaryTaskId)
    Timber.i("总结任务完成，清理上下文: summaryTaskId=$summaryTaskId")
}
