/*
 * Callback that dealRoomLogAction hands to reConnectDevice; when invoked, it calls prepareFeedBack
 * with the same arguments as PrepareFeedBackAction, using an empty contact for null.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class ReconnectPrepareFeedBackAction(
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
