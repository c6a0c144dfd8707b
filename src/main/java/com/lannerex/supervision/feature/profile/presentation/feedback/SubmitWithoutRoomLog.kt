/*
 * Runs the fragment's submit logic with the room-log flag set to false.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal fun QuestionFeedbackFragment.submitWithoutRoomLog(){
    doLogic(false)
}
