/*
 * Runs the model's debounced network-request retry, then sets its actively-refreshing state back
 * to false.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

internal class ActivelyRefreshAction(private val model: MiWearHomeViewModel) : Function0<Unit> {
    override fun invoke() {
        MiWearHomeViewModel.runDebouncedRetryNetworkRequest(model)
        MiWearHomeViewModel.getActivelyRefreshingStateOf(model).value = false
    }
}
