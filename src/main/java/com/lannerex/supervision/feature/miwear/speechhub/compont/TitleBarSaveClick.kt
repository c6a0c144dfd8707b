/*
 * Passes a title-bar save click through to the wrapped callback unchanged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

private class TitleBarSaveClick(
    private val onSaveClick: Function0<kotlin.Unit>,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        onSaveClick()
    }
}
