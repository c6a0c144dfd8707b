/*
 * When invoked, marks the log fetch as failed by applying SvRoomLogFailedReducer to the model's
 * statesLiveData.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.extension.updateValue

internal class SvRoomLogFailedAction(
    private val model: QuestionFeedbackViewModel,
) : () -> Unit {

    override fun invoke() {
        model.statesLiveData.updateValue { SvRoomLogFailedReducer(it) }
    }
}
