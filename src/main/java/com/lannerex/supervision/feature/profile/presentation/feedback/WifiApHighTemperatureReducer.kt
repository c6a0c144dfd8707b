/*
 * Returns a copy of the states with fetchStatus set to FeedbackHighTemperature, other fields kept.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiApHighTemperatureReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackHighTemperature)
}
