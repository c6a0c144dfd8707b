/*
 * Updates the view model's state LiveData in place, setting the fetch status to
 * FeedbackGetingLog(3) and copying every other field unchanged.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.extension.updateState

internal class MarkO95LogFetching(
    private val viewModel: QuestionFeedbackViewModel
) : Function0<Unit> {
    override fun invoke() {
        updateState(
            viewModel.statesLiveData
        ) {
            it.copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog(3))
        }
    }
}
