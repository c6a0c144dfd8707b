package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState

/** State transform clearing the leading flag and marking the device connection as idle. */
internal object IdleConnectStateUpdate : Function1<HomeState, HomeState> {

    /**
     * The false goes to HomeState's first constructor parameter by position, so reordering
     * HomeState's properties would change which field gets cleared.
     */
    override fun invoke(state: HomeState): HomeState =
        state.copy(false, connectState = SVConnectState.Idle)
}
