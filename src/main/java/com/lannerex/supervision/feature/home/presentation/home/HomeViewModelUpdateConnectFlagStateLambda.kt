/*
 * A HomeState update function that returns a copy with only isConnecting set to the captured flag.
 */
package com.lannerex.supervision.feature.home.presentation.home

internal class HomeViewModelUpdateConnectFlagStateLambda(
    private val `$isConnecting`: Boolean
) : Function1<HomeState, HomeState> {
    override operator fun invoke(existing: HomeState): HomeState = existing.copy(isConnecting = `$isConnecting`)
}
