/*
 * Returns a copy of the states with fetchStatus set to FeedbackGetLogFailed, other fields
 * unchanged.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object SvRoomLogFailedReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed)
}
