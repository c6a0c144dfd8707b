/*
 * Passes a title-bar back click through to the wrapped callback unchanged.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

private class TitleBarBackClick(
    private val onBackClick: Function0<kotlin.Unit>,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        onBackClick()
    }
}
