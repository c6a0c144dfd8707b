/*
 * Looks up classic Bluetooth devices whose name equals a key: bonded devices are checked first,
 * and only if none matches is discovery run for SCAN_DURATION_MS while ScanReceiver reports
 * matches. scanBtDevice resets everything before each run: it cancels any discovery, unregisters
 * the previous receiver, clears the shared devices list and cancels the previous coroutine. The
 * devices list is shared with ScanReceiver, which fills it and passes it to the callback. stopScan
 * does the same cleanup the coroutine does after its timeout.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.lannerex.lib.channel.model.BTDevice
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.hasPermission
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class BtDeviceScan: BaseDownloader() {
    private val logTag = "经典蓝牙 "
    private var scanJob: Job? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * ScanReceiver edits and sorts this list in place, and the callback receives this same list
     * object.
     */
    internal val devices = mutableListOf<BTDevice>()

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered, so a second
     * call for the same receiver, such as the timeout followed by stopScan, only logs.
     */
    private fun unregisterReceiver2(context: Context, receiver: BroadcastReceiver) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(stackTraceOf(e))
        }
    }

    @SuppressLint("MissingPermission")
    fun scanBtDevice(key: String, action: (MutableList<BTDevice>) -> Unit) {
        DeviceUtils.checkScanPermissions()
        Timber.tag(logTag).d("经典蓝牙 扫描 是否在扫描中 %s", BluetoothAdapter.getDefaultAdapter()?.isDiscovering)
        if (BluetoothAdapter.getDefaultAdapter()?.isDiscovering == true) {
            BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
        }
        // The old receiver is registered on the application context, so it is removed here to keep
        // it from adding matches for an earlier key to the freshly cleared list.
        receiver?.let {
            try {
                LibBaseApplication.instance.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                Timber.tag(logTag).d("Receiver not registered")
            }
        }

        devices.clear()
        // Cancelling the old coroutine during its delay stops its timeout cleanup from cancelling
        // the discovery that this run starts.
        scanJob?.cancel()
        scanJob = launch {
            // 首先检查已配对设备
            val pairedDevices = BluetoothAdapter.getDefaultAdapter()?.bondedDevices ?: return@launch
            // Only the first bonded device whose name matches exactly is reported, without an rssi
            // value, and discovery is skipped; for key "ABC" and a bonded "ABC", action gets a
            // one-element list.
            pairedDevices.find { it.name == key }?.let { device ->
                val btDevice = BTDevice(
                    device = device,
                    isBond = true,
                    name = device.name
                )
                devices.add(btDevice)
                Timber.d("经典蓝牙扫描 绑定过的设备中发现 device %s name %s", device, device.name)
                action(devices)
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
                return@launch
            }

            // 如果在已配对设备中没找到，则进行常规扫描
            val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
            // The bonded set is passed on so that discovered devices can be flagged as bonded.
            receiver = ScanReceiver(key, pairedDevices, this@BtDeviceScan, action)
            LibBaseApplication.instance.registerReceiver(receiver, filter)

            // Discovery runs asynchronously, and its results arrive as ACTION_FOUND broadcasts
            // while this coroutine waits.
            BluetoothAdapter.getDefaultAdapter()?.startDiscovery()

            delay(SCAN_DURATION_MS)

            // ScanReceiver may already have cancelled discovery on a match, so the cancel here
            // runs only if discovery is still active.
            if (BluetoothAdapter.getDefaultAdapter().isDiscovering) {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
            }
            Timber.tag(logTag).d("扫描时间 十五秒时间到")
            receiver?.let { unregisterReceiver2(LibBaseApplication.instance,it) }
        }

    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // From API 31 onward, cancelDiscovery needs BLUETOOTH_SCAN, and earlier versions count as
        // granted.
        val hasPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "android.permission.BLUETOOTH_SCAN".hasPermission(
                LibBaseApplication.instance) else true
        Timber.d(
            "经典蓝牙扫描 停止扫描 权限 %s 是否在扫描中 %s",
            hasPermission, BluetoothAdapter.getDefaultAdapter()?.isDiscovering
        )
        // The receiver is unregistered even when the permission is missing.
        receiver?.let {
            unregisterReceiver2(LibBaseApplication.instance,it)
        }
        if (hasPermission && BluetoothAdapter.getDefaultAdapter()
                ?.isDiscovering == true
        ) {
            BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
        }
    }

    companion object {
        private const val SCAN_TIMEOUT_MS = 30000L
        /**
         * 15 * 1000 = 15000 ms, the discovery window before the timeout cleanup runs.
         */
        private const val SCAN_DURATION_MS = 15 * 1000L
        private const val SCAN_RETRY_COUNT = 3
    }
}
