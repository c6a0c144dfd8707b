/*
 * Sets the fragment's visibleClearPop state to true; repeated calls leave it true.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

internal class ShowClearPopLambda(val fragment: Face2fTranslateFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.visibleClearPop.value = true
    }
}
