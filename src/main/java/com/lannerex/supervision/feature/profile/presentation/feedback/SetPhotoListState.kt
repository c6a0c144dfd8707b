/*
 * Reducer that replaces photoList in FeedbackStates with the given list of strings.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class SetPhotoListState(private val list: List<String>) : (FeedbackStates) -> FeedbackStates {
    override fun invoke(states: FeedbackStates): FeedbackStates = states.copy(photoList = list)
}
