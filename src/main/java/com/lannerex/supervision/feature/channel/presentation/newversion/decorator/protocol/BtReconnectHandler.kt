/*
 * Reconnects a bonded Bluetooth device by MAC address inside a coroutine job. It looks up the
 * bonded device, then waits for the BLE connect callback. Next it optionally runs CRC
 * certification with a model-dependent id, syncs time and calls onSuccess. A failure thrown in
 * these steps reaches the job's exception handler, which disconnects and calls onFailed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import android.bluetooth.BluetoothDevice
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.stackTraceOf
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * 蓝牙重连处理
 */
class BtReconnectHandler(private val bleMaster: IBleMaster) : AppCoroutineScope() {

    /**
     * Holds the running reconnect job; cancelReconnect cancels it and clears it.
     */
    private var connectJob: Job? = null

    /**
     * Suspends until connect2 reports a status. Status 200 resumes with true, and any other status
     * throws IllegalStateException, which skips the remaining reconnect steps.
     */
    private suspend fun connectBle(device: BluetoothDevice): Boolean = suspendCancellableCoroutine { con ->

        con.invokeOnCancellation {
            Timber.tag(TAG).i("invokeOnCancellation")
            con.cancel()
        }
        bleMaster.connect2(device) { status ->

            if (CONNECT_SUCCESS_CODE == status) {
                Timber.tag(TAG).d("connectBle---连接设备ble成功")

                con.resumeSafely(true, null)
            } else {
                Timber.tag(TAG).d("connectBle---连接设备ble失败")

                con.resumeWithException(IllegalStateException("连接设备ble失败"))
            }
        }
    }


    /**
     * 取消重连
     */
    fun cancelReconnect() {
        connectJob?.cancel()
        connectJob = null;
    }

    /**
     * 重连绑定过的设备
     */
    fun reConnectDevice(
        deviceMac: String,
        needCRCCertified: Boolean = true,
        onSuccess: suspend () -> Unit,
        onFailed: () -> Unit,
    ) {
        // A call made while a reconnect is still active returns without starting another job or
        // invoking either callback.
        if (connectJob?.isActive == true) {
            Timber.w("it is in connecting,ignore reConnectDevice.")
            return
        }
        // Disconnects before reporting failure, so a link left by a failed step is dropped.
        connectJob = launch(CoroutineExceptionHandler { _, ex ->
            Timber.tag(TAG).d("重连绑定过的设备异常失败 %s", stackTraceOf(ex).lines().last())
            bleMaster.disconnect()
            onFailed.invoke()
        }) {
            val device = DeviceUtils.getBondedDeviceByMac(LibBaseApplication.instance, deviceMac)
            Timber.e("reConnectDevice device:$device")
            //需要再优化下 弱提示用户重连成功或重连失败
            if (device == null) {
                // With no bonded device for this MAC, only onFailed runs; no connection is
                // attempted and disconnect is not called.
                onFailed.invoke()
                return@launch
            }
            // The result is unused, since failure arrives as an exception.
            connectBle(device)
            if (needCRCCertified) {
                val modelResId = if (DeviceTypeManager.isO97Model()) {
                    "15360"
                } else {
                    "12550"
                }
                CRCCertified(bleMaster).certify(modelResId)
            }
            SyncTimeHandler(bleMaster).syncTimeToDevice()
            // Runs only after connection, optional certification and time sync have all completed.
            onSuccess.invoke()
        }
    }

    companion object {
        private const val TAG = "ReconnectHandler_TAG"

        private const val CONNECT_SUCCESS_CODE = 200
    }
}
