/*
 * Gathers logs for a feedback submission, then prepares the feedback and uploads the collaborative
 * log when the question type is the multi-device wake-up one. When selectedSelteToAndSystemLog is
 * unset, only the glasses log download runs, and the rest happens in its callback. When it is set,
 * two async jobs run in the calling scope: one waits for the phone-log signal and one downloads
 * the glasses log. A log broadcast is dispatched, and both jobs are awaited before the same
 * preparation runs.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Fetches the glasses log, plus the phone log when selectedSelteToAndSystemLog is set, then
 * prepares the feedback.
 */
internal suspend fun CoroutineScope.downloadO95RoomLogAndGetMiPhoneLog(
    viewModel: QuestionFeedbackViewModel,
    fragment: Fragment?,
    sendAction: FeedbackAction.CommitFeedback,
) {
    // In this branch, preparation and the wake-up check live only inside the download callback, so
    // they run only if that callback is invoked.
    if (!sendAction.selectedSelteToAndSystemLog) {
        QuestionFeedbackViewModel.downloadO95RoomLogStatic(viewModel, sendAction.fragment) {
            QuestionFeedbackViewModel.prepareFeedBackStatic(
                viewModel,
                sendAction.questionDesc,
                sendAction.contact,
                sendAction.productId,
                true
            )
            // The stored question type is compared case-sensitively with the localized wake-up
            // label, and only a match triggers the collaborative upload.
            val type = MMKVUtils.getString("question_type")
            val application = QuestionFeedbackViewModel.getApplication(viewModel)
            val wakeUpStr = application?.getString(R.string.multiple_devices_wake_up)
            if (type.equals(wakeUpStr, ignoreCase = false)) {
                QuestionFeedbackViewModel.uploadCollaborativeLogStatic(viewModel, sendAction.questionDesc)
            }
        }
    } else {
        // Waits for the phone-side log signal, giving up after the timeout
        val vaJob = async {
            // 30 * 10 * 1000 is 300,000 ms, which is five minutes; on timeout the block yields
            // null and the flow goes on without the signal.
            withTimeoutOrNull(30 * 10 * 1000L) {
                QuestionFeedbackViewModel.getSignalChannel(viewModel).receive()
            }
        }
        // This job's callback only logs and does not gate the later preparation.
        val glassesJob = async {
            QuestionFeedbackViewModel.downloadO95RoomLogStatic(viewModel, fragment) {
                Timber.tag("CatchLogTag").d("眼镜日志下载完成")
            }
        }

        // The broadcast is dispatched after both jobs are created.
        QuestionFeedbackViewModel.dispatchEventStatic(
            viewModel,
            FeedbackEvent.SendCatchLogBroadcast("com.miui.bugreport.service.action.LOG")
        )

        // Awaiting both jobs means the feedback is prepared only after the signal arrives or times
        // out and the glasses job has returned.
        vaJob.await()
        glassesJob.await()

        Timber.tag("CatchLogTag").d("两个任务都已完成，打包上传.....")
        // Runs the same preparation and wake-up check as the other branch, but here after both
        // awaits rather than inside a callback.
        QuestionFeedbackViewModel.prepareFeedBackStatic(
            viewModel,
            sendAction.questionDesc,
            sendAction.contact,
            sendAction.productId,
            true
        )
        val type = MMKVUtils.getString("question_type")
        val application = QuestionFeedbackViewModel.getApplication(viewModel)
        val wakeUpStr = application?.getString(R.string.multiple_devices_wake_up)
        if (type.equals(wakeUpStr, ignoreCase = false)) {
            QuestionFeedbackViewModel.uploadCollaborativeLogStatic(viewModel, sendAction.questionDesc)
        }
    }
}
