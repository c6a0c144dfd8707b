/*
 * A zero-argument wrapper that calls the given onPlayOrPause callback each time it is invoked.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

private class PlayActionOnPlayOrPause(
    private val onPlayOrPause: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onPlayOrPause()
    }
}
