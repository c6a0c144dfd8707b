/*
 * Finds and connects classic Bluetooth devices and reports each outcome to a caller's callback as
 * an integer code. sacnDeviceAndBuildSocket scans by key within a time limit, then passes the
 * first device found to pairAndConnect. pairAndConnect asks BTClient to connect while a watcher
 * coroutine waits for an ACL connect or disconnect broadcast for that device, reporting 408 if
 * neither arrives in time. The broadcasts come from monitorConnectState, a flow that registers a
 * receiver with the shared intent filter and unregisters it when collection stops.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lannerex.lib.channel.model.BTDevice
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BtDeviceScan
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toLogString
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * 经典蓝牙设备 相关任务管理者
 */
class BTActionHandler(private val client: BTClient) : BaseDownloader() {
    private val tag = "BTActionHandler"
    /**
     * Only ACL connect and disconnect are emitted by monitorConnectState; the other actions,
     * including the A2DP action given as a raw string, are only logged or ignored there.
     */
    private val intentFilter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        addAction(BluetoothDevice.ACTION_FOUND)
        addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
        addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
    }
    private val deviceScan = BtDeviceScan()
    /**
     * Watcher of the latest pairAndConnect call; each call cancels the previous watcher before
     * storing its own.
     */
    private var pairJob: Job? = null

    /*** 根据名字 扫描出上报的经典蓝牙设备 */
    private suspend fun awaitScanDevice(key: String): BTDevice = suspendCancellableCoroutine { con ->
        con.invokeOnCancellation {
            Timber.i("invokeOnCancellation")
            con.cancel()
        }
        /*** 通过 key 扫描想要连接的经典蓝牙设备 */
        deviceScan.scanBtDevice(key) { list ->
            if (list.isNotEmpty()) {
                // Empty lists are ignored, so this suspends until a non-empty list arrives or the
                // caller cancels, with no timeout.
                con.resumeSafely(list.first(), null)
            }
        }
    }

    /*** 使用前先要 确保有权限 */
    @SuppressLint("MissingPermission")
    // 监听设备连接状态的方法
    private fun monitorConnectState(context: Context, device: BluetoothDevice): Flow<String> =
        callbackFlow {

            val bluetoothStateReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val curDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    // Intents without EXTRA_DEVICE are dropped, so adapter-wide actions reach the
                    // when only if they carry this device; BluetoothDevice equality compares
                    // addresses.
                    if (curDevice == null || curDevice != device) {
                        Timber.d("经典蓝牙 monitorConnectState 非当前连接设备curDevice %s[%s] device %s[%s]", curDevice, curDevice?.name, device, device.name)
                        return
                    }
                    when (intent.action) {
                        BluetoothAdapter.ACTION_STATE_CHANGED,
                        BluetoothDevice.ACTION_PAIRING_REQUEST,
                        BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                            // These branches only log; both extras default to STATE_DISCONNECTED
                            // when absent.
                            val connectState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED)
                            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_DISCONNECTED)
                            Timber.d("经典蓝牙 monitorConnectState %s connectState %s state %s", intent.action, connectState, state)
                        }

                        BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {

                        }
                        // Only these two actions go downstream; trySend does not suspend and its
                        // result is not checked.
                        BluetoothDevice.ACTION_ACL_CONNECTED -> trySend(BluetoothDevice.ACTION_ACL_CONNECTED)
                        BluetoothDevice.ACTION_ACL_DISCONNECTED -> trySend(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                    }
                }

            }
            // Registration happens when the flow is collected, not when monitorConnectState is
            // called.
            context.registerReceiver(
                bluetoothStateReceiver, getIntentFilter()
            )
            // 当Flow关闭或取消时，注销监听器
            awaitClose {
                Timber.d("经典蓝牙 monitorConnectState awaitClose")
                // Runs when the collector is cancelled, so every registration is paired with an
                // unregister.
                context.unregisterReceiver(bluetoothStateReceiver)
            }

        }

    // 等待连接状态变化
    private suspend fun awaitConnectStateBroadcast(device: BluetoothDevice): Boolean = suspendCancellableCoroutine { con ->
        val scope = CoroutineScope(Dispatchers.Default)
        // A private scope collects the flow, so it must be cancelled explicitly; the ACL branches
        // and invokeOnCancellation both do this.
        scope.launch {
            monitorConnectState(LibBaseApplication.instance, device)
                .onEach {
                    Timber.d("经典蓝牙 awaitConnectStateBroadcast 蓝牙状态 %s", it)
                    when (it) {
                        BluetoothDevice.ACTION_ACL_CONNECTED -> {
                            // The first ACL event decides the result, true for connected and false
                            // for disconnected; cancelling the scope then unregisters the
                            // receiver.
                            con.resumeSafely(true, null)
                            scope.cancel()
                        }
                        BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                            con.resumeSafely(false, null)
                            scope.cancel()
                        }
                    }
                }
                .launchIn(scope)
        }
        // When the caller is cancelled, for example by withTimeoutOrNull in pairAndConnect, the
        // private scope is cancelled too.
        con.invokeOnCancellation {
            Timber.d("经典蓝牙 awaitConnectStateBroadcast invokeOnCancellation")
            scope.cancel()
            con.cancel()
        }
    }

    /**
     * The returned job is the parent of the watcher, so cancelling it cancels both. The action
     * receives 500 on an exception, 408 on watcher timeout, and otherwise whatever
     * BTClient.connect reports.
     */
    fun pairAndConnect(device: BluetoothDevice, isSecure: Boolean = true, action: (Int) -> Unit): Job {
        val curJob = launch(Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            Timber.tag(tag).e("经典蓝牙 设备连接过程异常 %s", e.toLogString())
            action.invoke(500)
        }) {
            // If this throws, the handler reports 500 before pairJob is touched.
            DeviceUtils.checkConnectPermission()
            Timber.d("经典蓝牙 设备 配对前 绑定状态 %s %s[%s]", device.bondState, device, device.name)
            pairJob?.cancel()
            pairJob = launch {
                // Waits at most 30000 ms; an ACL event of either kind ends the wait without
                // calling action, leaving the result to the client callback.
                val isConnected = withTimeoutOrNull(CONNECT_TIMEOUT_MS) { awaitConnectStateBroadcast(device) }
                if (isConnected == null) {
                    Timber.d("经典蓝牙设备连接超时")
                    action.invoke(408)
                }
            }
            // Captured locally so the callback cancels this call's watcher even after a later call
            // has replaced pairJob.
            val watcher = pairJob
            client.connect(device, isSecure) {
                // Stops the watcher, so a client result is not followed by a 408 once 30 s pass.
                watcher?.cancel()
                action.invoke(it)
            }
        }
        return curJob

    }


    /**
     * Returns only the scan job: pairAndConnect launches its own job, so cancelling this one after
     * a device is found does not stop the connection.
     */
    fun sacnDeviceAndBuildSocket(key: String, action: (Int) -> Unit) : Job {
        val curJob = launch {
            // Waits for the first scan callback for up to 30000 ms; on timeout scanDevice is null.
            val scanDevice = withTimeoutOrNull(SCAN_TIMEOUT_MS) {
                suspendCancellableCoroutine<BluetoothDevice> { con ->
                    con.invokeOnCancellation {
                        Timber.i("invokeOnCancellation")
                        con.cancel()
                    }
                    // 通过 key 扫描想要连接的经典蓝牙设备
                    deviceScan.scanBtDevice(key) { devices ->
                        val nameList = devices.map { "${it.device} : ${it.name}" }
                        Timber.d("经典蓝牙 发现的经典蓝牙设备 %s ", nameList)
                        con.resumeSafely(devices.first().device, null)
                    }
                }
            }
            if (scanDevice == null) {
                Timber.d("经典蓝牙 扫描未发现指定名字的设备 %s", key)
                // 501 means no matching device was found within the scan time, and no connection
                // is attempted.
                action.invoke(501)
                return@launch
            }
            pairAndConnect(scanDevice) {
                Timber.d("经典蓝牙 发现的经典蓝牙设备 code %s", it)
                action.invoke(it)
            }

        }
        return curJob
    }

    /**
     * Returns the same instance each time; monitorConnectState registers its receiver with it.
     */
    fun getIntentFilter(): IntentFilter {
        return intentFilter
    }

    /**
     * Stops the scanner shared by both scan paths.
     */
    fun stopScan() {
        deviceScan.stopScan()
    }

    companion object {
        /**
         * Both limits are 30 s: the scan wait in sacnDeviceAndBuildSocket and the ACL watcher in
         * pairAndConnect.
         */
        private const val SCAN_TIMEOUT_MS = 30000L // 扫描超时时间，单位：毫秒
        private const val CONNECT_TIMEOUT_MS = 30000L // 配网超时时间，单位：毫秒
    }
}
