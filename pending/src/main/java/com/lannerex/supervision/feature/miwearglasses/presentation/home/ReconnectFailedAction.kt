/*
 * No-argument callback that forwards to the model's reconnect-failed trigger when invoked.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

internal class ReconnectFailedAction(private val model: MiWearHomeViewModel) : Function0<Unit> {
    override fun invoke() {
        MiWearHomeViewModel.triggerReconnectFailed(model)
    }
}
