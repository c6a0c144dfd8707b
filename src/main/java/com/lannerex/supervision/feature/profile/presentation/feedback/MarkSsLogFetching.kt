/*
 * Pure reducer returning a state copy with fetch status FeedbackGetingLog(0); the caller must
 * apply it.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object MarkSsLogFetching : Function1<FeedbackStates, FeedbackStates> {
    override fun invoke(states: FeedbackStates): FeedbackStates {
        return states.copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog(0))
    }
}
