/*
 * Acts as a profile service listener that checks, on a DeviceUtils coroutine, whether the device
 * with macId is among the proxy's connected devices. The result is reported to callback through
 * DeviceUtils.checkBondedDeviceByAddress. The proxy is closed after that check, so each connection
 * is checked once.
 */
package com.lannerex.lib.channel.tools

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class BlueToothServiceListener(
    private val macId: String,
    private val callback: (Boolean) -> Unit,
    private val mBluetoothAdapter: BluetoothAdapter
) :
    BluetoothProfile.ServiceListener {
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        Timber.tag("经典蓝牙绑定检测").d("onServiceConnected: $profile")
        // Wait a moment before checking when the profile reports no connected devices yet
        val delayTime: Long = if (proxy.connectedDevices.isEmpty()) {
            1000
        } else {
            0
        }
        DeviceUtils.launch {
            delay(delayTime)
            // The connected devices are read again after the delay rather than reusing the earlier
            // list, so devices that connect during the wait are counted.
            val blueToothDevice = proxy.connectedDevices
            DeviceUtils.checkBondedDeviceByAddress(
                this@BlueToothServiceListener.macId,
                blueToothDevice,
                callback
            )
            mBluetoothAdapter.closeProfileProxy(profile, proxy)
        }
    }

    override fun onServiceDisconnected(profile: Int) {
        Timber.tag("经典蓝牙绑定检测").d("onServiceDisconnected: $profile")
    }
}
