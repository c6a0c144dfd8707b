/*
 * Hides the soft keyboard attached to the question description field, then dispatches a question
 * switch that carries this fragment and its current device model.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.tools.InputUtils

internal fun QuestionFeedbackFragment.hideKeyboardAndSwitchQuestion(){
    InputUtils.hideKeyboard(viewBinding.etQuestionDesc)
    dispatchAction(FeedbackAction.SwitchQuestion(fragment = this, deviceModel = currentDeviceModel))
}
