/*
 * When invoked, applies SvRoomLogGetingLogReducer to the model's statesLiveData, putting the
 * feedback state into its log-fetching status.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.extension.updateValue

internal class SvRoomLogGetingLogAction(
    private val model: QuestionFeedbackViewModel,
) : () -> Unit {

    override fun invoke() {
        model.statesLiveData.updateValue { SvRoomLogGetingLogReducer(it) }
    }
}
