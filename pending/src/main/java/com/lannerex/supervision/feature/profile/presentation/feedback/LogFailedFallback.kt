/*
 * Publishes GetLogFailedState to the view model's state holder on the main thread, then resets
 * svHelper.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.extension.updateStateOnMain

internal fun QuestionFeedbackViewModel.logFailedFallback() {
    statesLiveData.updateStateOnMain(GetLogFailedState)
    svHelper.reset()
}
