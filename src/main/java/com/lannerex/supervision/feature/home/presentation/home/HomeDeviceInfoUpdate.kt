package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.lib.channel.commands.sync.SyncDeviceInfoResponse

/** State transform capturing the latest device info response. */
internal class HomeDeviceInfoUpdate(
    private val response: SyncDeviceInfoResponse,
) : Function1<HomeState, HomeState> {

    /**
     * Returns a new state with only deviceInfo replaced; the response is stored as given.
     */
    override fun invoke(state: HomeState): HomeState = state.copy(deviceInfo = response)
}
