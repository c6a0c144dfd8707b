/*
 * Maps a raw question type code to one of two QuestionClassify entries and pushes that choice into
 * the feedback state on the main thread.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.library.base.basecommon.extension.updateStateOnMain

internal fun chooseDefultQuestionType(questionType: Int, model: QuestionFeedbackViewModel) {
    // Any code other than the two device-update types yields null, which clears the chosen
    // classification.
    val type = when (questionType) {
        QuestionClassify.ItemDeviceUpdate.questionType -> QuestionClassify.ItemDeviceUpdate
        QuestionClassify.ItemSSDeviceUpdate.questionType -> QuestionClassify.ItemSSDeviceUpdate
        else -> null
    }
    model.statesLiveData.updateStateOnMain(ChooseQuestionClassifyState(type))
}
