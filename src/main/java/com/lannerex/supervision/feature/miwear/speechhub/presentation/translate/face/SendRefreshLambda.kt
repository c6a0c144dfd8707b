/*
 * Sends a Refresh action to the fragment's view model each time it is invoked.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

internal class SendRefreshLambda(val fragment: Face2fTranslateFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.sendEvent(TranslateAction.Refresh)
    }
}
