/*
 * Stores the device id as text paired with the live flag, so a null id becomes the text null.
 */
package com.lannerex.supervision.feature.home.presentation.home

/** State transform capturing the live/not-live flag. */
internal class AliveStateUpdate(
    private val deviceId: Long?,
    private val isAliving: Boolean,
) : Function1<HomeState, HomeState> {

    override fun invoke(state: HomeState): HomeState =
        state.copy(aliveState = deviceId.toString() to isAliving)
}
