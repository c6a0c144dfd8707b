package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.extension.updateState

/**
 * Publishes the get-log-failed state before resetting svHelper, and both steps always run.
 */
internal fun QuestionFeedbackViewModel.logFailedFallback() {
    statesLiveData.updateState(GetLogFailedState)
    svHelper.reset()
}
