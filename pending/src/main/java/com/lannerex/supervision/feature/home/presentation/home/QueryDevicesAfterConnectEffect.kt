package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.library.base.basecommon.extension.updateValue

/**
 * Runs after devices were queried on connect: marks the connect state idle.
 */
internal class QueryDevicesAfterConnectEffect(
    private val model: HomeViewModel,
) {

    fun run() {
        // This also clears HomeState's first flag, not just the connect state.
        model.homeState().updateValue(IdleConnectStateUpdate)
    }
}
