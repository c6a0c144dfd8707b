/*
 * Returns a copy of the states whose fetchStatus is FeedbackDeviceRecording; all other fields
 * carry over.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal object WifiApDeviceRecordingReducer : (FeedbackStates) -> FeedbackStates {

    override fun invoke(states: FeedbackStates) = states.copy(fetchStatus = FeedbackFetchStatus.FeedbackDeviceRecording)
}
