/*
 * Copies the states, setting fetchStatus to FeedbackGetingLog carrying the value 3, other fields
 * unchanged.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object SvRoomLogGetingLogReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackGetingLog(3))
}
