/*
 * Handles ACTION_FOUND broadcasts during discovery started by BtDeviceScan. For each found device
 * whose name equals key, it builds a BTDevice with its RSSI and bonded flag and replaces any
 * same-address entry in the scan's shared list. It then sorts the list strongest signal first,
 * cancels discovery and calls the callback with the list.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lannerex.lib.channel.model.BTDevice
import kotlin.collections.sortWith
import timber.log.Timber

class ScanReceiver(
    private val key: String,
    private val pairedDevices: Set<BluetoothDevice>,
    private val scan: BtDeviceScan,
    private val action: (MutableList<BTDevice>) -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothDevice.ACTION_FOUND) {
            // When the extra is missing, Short.MAX_VALUE is used, so such a device sorts ahead of
            // any real reading.
            val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MAX_VALUE)
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            Timber.d(
                "经典蓝牙扫描 发现新设备 device %s name %s rssi %s bond state %s",
                device,
                device?.name,
                rssi,
                device?.bondState
            )
            // Devices without a name are ignored, since the name is what is matched.
            device ?: return
            device.name ?: return
            if (device.name.isNullOrBlank()) return
            // Matching is exact and case-sensitive.
            if (device.name == key) {
                val findDevice = BTDevice(
                    device = device,
                    isBond = pairedDevices.contains(device),
                    name = device.name,
                    rssi = rssi
                )
                //先移除后添加
                scan.devices.firstOrNull { it.device.address == device.address }?.let {
                    scan.devices.remove(it)
                }
                // Because the old entry was removed by address first, a repeat broadcast for a
                // device updates its rssi instead of adding a duplicate.
                scan.devices.add(findDevice)
                if (scan.devices.size > 1) scan.devices.sortWith(RssiComparator())
                // Discovery is stopped at the first match, before the callback runs.
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
                action(scan.devices)
            }
        }
    }

    class RssiComparator : Comparator<BTDevice> {
        override fun compare(o1: BTDevice, o2: BTDevice): Int {
            // The arguments are swapped to give descending order, so -40 sorts before -70.
            return o2.rssi.compareTo(o1.rssi)
        }
    }
}
