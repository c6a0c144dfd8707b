/*
 * Sets fetchStatus to FeedbackGetLogFailed in a copy, the same result SvRoomLogFailedReducer
 * gives.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiApGetLogFailedReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackGetLogFailed)
}
