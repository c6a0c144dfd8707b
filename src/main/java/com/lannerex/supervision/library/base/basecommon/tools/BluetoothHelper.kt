/*
 * Reads Bluetooth state through a BluetoothManager fetched once from the application context:
 * whether the adapter is enabled, whether both the A2DP and headset profiles report connected, and
 * which device is the active A2DP sink. listenForOwnDevices asks the adapter for an A2DP profile
 * proxy, which arrives asynchronously. A2dpServiceListener then reads the active device by
 * reflection, runs the callback only when that device's address is in the given list, and closes
 * the proxy. Except for isBluetoothEnabled, each method catches exceptions and logs them instead
 * of throwing.
 */
package com.lannerex.supervision.library.base.basecommon.tools

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.os.Build
import androidx.core.content.ContextCompat
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.hasPermission
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import timber.log.Timber

/**
 * 注意：需要蓝牙权限，请主动权限申请
 */
object BluetoothHelper {

    /**
     * Null when the service is unavailable; every caller then treats the adapter as absent.
     */
    private val bluetoothManager =
        ContextCompat.getSystemService(LibBaseApplication.instance, BluetoothManager::class.java)


    /**
     * The callback is not run here but later, from A2dpServiceListener, and only for an exact,
     * case-sensitive address match. Without an adapter the call does nothing.
     */
    fun listenForOwnDevices(deviceMacList: List<String>, action: (BluetoothDevice) -> Unit) {
        try {
            val bluetoothAdapter = bluetoothManager?.adapter ?: return
            val a2dpServiceListener = A2dpServiceListener(bluetoothAdapter, deviceMacList, action)
            bluetoothAdapter.getProfileProxy(
                LibBaseApplication.instance,
                a2dpServiceListener,
                BluetoothProfile.A2DP
            )
        } catch (e: Exception) {
            Timber.e(e.toStackTraceString())
        }
    }

    @SuppressLint("DiscouragedPrivateApi")
    fun getActiveA2dpDevice(a2dp: BluetoothA2dp): BluetoothDevice? {
        return try {
            // getActiveDevice is looked up reflectively rather than called directly; a missing
            // method or a non-device result gives null.
            val method = BluetoothA2dp::class.java.getDeclaredMethod("getActiveDevice")
            method.invoke(a2dp) as? BluetoothDevice
        } catch (e: Exception) {
            Timber.e(e.toStackTraceString())
            null
        }
    }

    @SuppressLint("MissingPermission")
    fun isHeadsetAndA2dpConnected(): Boolean {
        try {
            // On Android 12+ without BLUETOOTH_CONNECT the profile states cannot be queried, so
            // true is returned, the same answer as when an exception occurs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !Manifest.permission.BLUETOOTH_CONNECT.hasPermission(LibBaseApplication.instance)
            ) {
                return true
            }
            val adapter = bluetoothManager?.adapter
            val a2dpState =
                adapter?.getProfileConnectionState(BluetoothProfile.A2DP)
            val headsetState =
                adapter?.getProfileConnectionState(BluetoothProfile.HEADSET)
            Timber.d("a2dpState $a2dpState headsetState $headsetState ")
            // Both profiles must be STATE_CONNECTED. A null adapter leaves both states null,
            // giving false.
            return a2dpState == BluetoothProfile.STATE_CONNECTED && headsetState == BluetoothProfile.STATE_CONNECTED
        } catch (e: Exception) {
            Timber.e(e.toStackTraceString())
            return true
        }
    }

    fun isBluetoothEnabled(): Boolean {
        return bluetoothManager?.adapter?.isEnabled ?: false
    }

    class A2dpServiceListener(
        private val adapter: BluetoothAdapter?,
        private val deviceMacList: List<String>,
        private val action: (BluetoothDevice) -> Unit
    ) : BluetoothProfile.ServiceListener {
        override fun onServiceConnected(profileId: Int, proxy: BluetoothProfile?) {
            if (profileId == BluetoothProfile.A2DP) {
                val a2dp = proxy as BluetoothA2dp
                val activeDevice = getActiveA2dpDevice(a2dp)
                Timber.d("当前音频焦点的的设备：${activeDevice?.address}")
                if (activeDevice != null) {
                    val isOwn = deviceMacList.contains(activeDevice.address)
                    Timber.d("当前音频焦点设备是否是我们的设备：$isOwn")
                    if (isOwn) {
                        action(activeDevice)
                    }
                }
                // The proxy is released after one check, so each listenForOwnDevices call performs
                // a single lookup.
                adapter?.closeProfileProxy(profileId, proxy)
            }
        }

        override fun onServiceDisconnected(profileId: Int) {
            Timber.d("onServiceDisconnected $profileId")
            // 服务断开
        }

    }
}
