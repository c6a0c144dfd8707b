/*
 * Runs the fragment's submit logic with the room-log flag set to true.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal fun QuestionFeedbackFragment.submitWithRoomLog(){
    doLogic(true)
}
