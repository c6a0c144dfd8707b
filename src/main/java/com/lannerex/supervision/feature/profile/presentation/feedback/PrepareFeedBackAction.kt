/*
 * Deferred callback that submits the stored commit action through prepareFeedBack, passing an
 * empty contact when none was given and true as the last argument.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class PrepareFeedBackAction(
    private val model: QuestionFeedbackViewModel,
    private val action: FeedbackAction.CommitFeedback
) : () -> Unit {
    override fun invoke() {
        model.prepareFeedBack(
            action.questionDesc,
            action.contact ?: "",
            action.productId,
            true
        )
    }
}
