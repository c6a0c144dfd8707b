/*
 * Replaces only the connect state in a copy of the home state, so the given state is left as it
 * was and other fields carry over.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState

/** State transform capturing the latest device connect state. */
internal class HomeConnectStateUpdate(
    private val connectState: SVConnectState,
) : Function1<HomeState, HomeState> {

    override fun invoke(state: HomeState): HomeState = state.copy(connectState = connectState)
}
