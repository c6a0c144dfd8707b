/*
 * Handles the answer to the link-device tip. It hides the tip whatever the answer, then continues
 * the submit with chosen log only when confirmed.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

internal class ChooseLogConfirmCallback(private val fragment: QuestionFeedbackFragment) : (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        fragment.viewModel.showLinkDeviceTip.postValue(false)
        if (confirm) {
            fragment.dealSubmitActionWithChooseLog()
        }
    }
}
