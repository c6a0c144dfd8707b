/*
 * Converts a Boolean check result into a Bluetooth state by querying the device, and fails with
 * IllegalStateException when the result is false.
 */
package com.lannerex.lib.channel.tools

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.FlowCollector
import res.R
import timber.log.Timber

class BlueToothStateMapCollector(
    private val collector: FlowCollector<BlueToothState>,
    private val fragment: Fragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Timber.d("checkPermissionAndroidS 结果 %s", value)
        // Throwing here aborts the upstream collect, so nothing is emitted for false.
        if (!value) {
            throw IllegalStateException(fragment.getString(R.string.needOpenBlueTooth))
        }
        val state = DeviceUtils.checkBlueTooth(fragment)
        Timber.d("蓝牙检测结果 %s", state)
        collector.emit(state)
    }
}
