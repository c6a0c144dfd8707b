/*
 * Replaces only the bound device in a copy of the home state, and every other field carries over
 * unchanged.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice

/** State transform capturing the active bond device. */
internal class HomeBondDeviceUpdate(
    private val device: BondDevice,
) : Function1<HomeState, HomeState> {

    override fun invoke(state: HomeState): HomeState = state.copy(bindDevice = device)
}
