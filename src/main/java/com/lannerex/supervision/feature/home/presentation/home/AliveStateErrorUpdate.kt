package com.lannerex.supervision.feature.home.presentation.home

/** State transform that flags live state as off on error. */
internal object AliveStateErrorUpdate : Function1<HomeState, HomeState> {

    /**
     * The flag is always false on error, whatever the previous state was.
     */
    override fun invoke(state: HomeState): HomeState = state.copy(aliveState = "" to false)
}
