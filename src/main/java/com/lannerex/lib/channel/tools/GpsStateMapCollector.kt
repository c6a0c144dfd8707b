/*
 * An enabled Bluetooth state triggers a GPS enable attempt, and its outcome is emitted downstream.
 * Any other state aborts the flow.
 */
package com.lannerex.lib.channel.tools

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector
import res.R
import timber.log.Timber

class GpsStateMapCollector(
    private val collector: FlowCollector<GpsState>,
    private val fragment: Fragment
) : FlowCollector<BlueToothState> {
    override suspend fun emit(value: BlueToothState) {
        when (value) {
            BlueToothState.Enable -> {
                Timber.d("BlueToothState.Enable")
                val gpsState = DeviceUtils.enableGps(fragment)
                collector.emit(gpsState)
            }
            else -> {
                Timber.d("IllegalStateException need blueTooth")
                throw IllegalStateException(fragment.getString(R.string.needOpenBlueTooth))
            }
        }
    }
}
