/*
 * Main-screen state holding the current item and the device-list fetch status, both null by
 * default.
 */
package com.lannerex.supervision.app.presentation.main

import androidx.annotation.Keep

import devicestate.DeviceListState

@Keep
data class MainState(
    val mainItem: MainItem? = null,
    val fetchStatus: DeviceListState? = null
)
