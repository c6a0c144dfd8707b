/*
 * Copies the states, replacing only fetchStatus, which becomes FeedbackLowBattery.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiApLowBatteryReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackLowBattery)
}
