/*
 * An action that sends RecordInfoEvent.Play to the fragment's view model.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

private class ContentViewResetAction(
    private val fragment: RecordTranslateInfoFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.sendEvent(RecordInfoEvent.Play)
    }
}
