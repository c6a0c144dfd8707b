/*
 * Suspending wrapper that runs the model's network request each time it is invoked.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

internal class DebouncedRetryRequest(private val model: MiWearHomeViewModel) {
    suspend operator fun invoke() {
        MiWearHomeViewModel.runExecuteNetworkRequest(model)
    }
}
