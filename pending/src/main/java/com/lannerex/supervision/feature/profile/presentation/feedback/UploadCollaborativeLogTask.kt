/*
 * Uploads one feedback entry, a question description with its content, through the view model's
 * collaborative log repository and logs the outcome.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import timber.log.Timber

internal class UploadCollaborativeLogTask(
    private val viewModel: QuestionFeedbackViewModel,
    private val questionDesc: String,
    private val content: String
) {

    suspend fun run() {
        val result = viewModel.collaborativeLogRepository.uploadCollaborativeLog(
            questionDesc = questionDesc,
            content = content,
        )
        // Only a successful result with a non-null inner result counts as success; a null data
        // field is logged as failure, together with the whole result.
        if (result.isSuccess() && result.data?.result != null) {
            Timber.d("uploadCollaborativeLog Success 播放反馈成功TTS")
        } else {
            Timber.d("uploadCollaborativeLog fail 播放反馈失败TTS, result: $result")
        }
    }
}
