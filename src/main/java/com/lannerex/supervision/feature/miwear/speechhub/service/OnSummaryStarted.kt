/*
 * Marks a summary task as summarizing in the database, then passes its task ID, file path, summary
 * task ID and template to the listeners.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.bean.SummaryStatus

/**
 * 总结开始
 */
internal suspend fun RecordAudioService.onSummaryStarted(
    summaryTaskId: String,
    taskId: String,
    filePath: String,
    template: String
) {
    summaryManager.updateDatabaseSummaryStatus(summaryTaskId, SummaryStatus.SUMMARIZING)
    notifyListeners { listener ->
        listener.onTranscriptionStarted(taskId, filePath, summaryTaskId, template)
    }
}
