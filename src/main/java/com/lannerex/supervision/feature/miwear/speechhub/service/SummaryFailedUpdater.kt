/*
 * Records a failed summary for the context's media item, storing empty content with the task id,
 * template and error code.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.library.db.AudioTranscriptionDbHelper

internal suspend fun updateSummaryFailed(
    context: AudioSummaryManager.SummaryContext,
    summaryTaskId: String,
    template: String,
    errorCode: Int
) {
    // Nothing is written when the context has no media item.
    val bean = context.mediaBean ?: return
    AudioTranscriptionDbHelper.updateSummaryContent(
        bean,
        "",
        summaryTaskId,
        null,
        "",
        template,
        errorCode
    )
}
