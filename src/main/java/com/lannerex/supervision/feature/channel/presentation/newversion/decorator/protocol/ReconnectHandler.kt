/*
 * Reconnects to a device by scanning for it, opening a BLE link, optionally running CRC
 * certification with the device model, then syncing phone time, all in one coroutine job. The
 * private helpers turn callback APIs into suspend calls that return a value or throw. Any failure
 * in the chain reaches one exception handler, which disconnects and reports onFailed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import android.bluetooth.BluetoothDevice
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.DeviceScanHelper
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import timber.log.Timber

class ReconnectHandler(
    private val iBleMaster: IBleMaster,
) : AppCoroutineScope() {
    /**
     * Holds the running reconnect coroutine. Each reConnectDevice call replaces it, and
     * cancelReconnect cancels it.
     */
    private var job: Job? = null

    companion object {
        private const val TAG = "ReconnectHandler_TAG"
        private const val SUCCESS_CODE = 200
    }

    /**
     * Turns the connect2 callback into a suspend result. Status 200 resumes with true. Any other
     * status throws IllegalStateException, which makes the reconnect fail.
     */
    private suspend fun connectBle(device: BluetoothDevice) =
        suspendCancellableCoroutine<Boolean> { con ->
            con.invokeOnCancellation {
                Timber.tag(TAG).i("invokeOnCancellation")
                con.cancel()
            }
            iBleMaster.connect2(device) {
                if (SUCCESS_CODE == it) {
                    Timber.tag(TAG).d("connectBle---连接设备ble成功")
                    con.resumeSafely(true, null)
                } else {
                    Timber.tag(TAG).d("connectBle---连接设备ble失败")
                    con.resumeWithException(IllegalStateException("连接设备ble失败"))
                }
            }
        }

    /**
     * Suspends until the scan reports a result or times out. The scan is stopped both on
     * cancellation and on the first result.
     */
    private suspend fun scanDevice(helper: DeviceScanHelper) =
        suspendCancellableCoroutine<DeviceInfo> { con ->
            con.invokeOnCancellation {
                Timber.i("invokeOnCancellation")
                helper.stopScan2()
                con.cancel()
            }
            try {
                helper.scanDevices(onSuccess = {
                    try {
                        helper.stopScan2()
                        // Only the first reported device is used. An empty list throws here and is
                        // caught below, which fails the scan.
                        val deviceInfo = it.first()
                        val device = deviceInfo.device?.device
                        Timber.tag(TAG).d("scanDevice---deviceInfo=%s", deviceInfo)
                        // A result without a BluetoothDevice fails with the same message as the
                        // timeout callback.
                        if (device == null) {
                            con.resumeWithException(IllegalStateException("扫描重连设备超时"))
                        } else {
                            con.resumeSafely(deviceInfo, null)
                        }
                    } catch (e: Throwable) {
                        con.resumeWithException(e)
                    }

                }) {
                    Timber.tag(TAG).d("scanDevice---扫描重连设备超时")
                    con.resumeWithException(IllegalStateException("扫描重连设备超时"))
                }
            } catch (e: Throwable) {
                con.resumeWithException(e)
                Timber.tag(TAG).e("Error during scanning: ${e.message}")
            }
        }

    fun cancelReconnect() {
        job?.cancel()
    }

    fun reConnectDevice(
        scanHelper: DeviceScanHelper,
        needCRCCertified: Boolean = true,
        onSuccess: suspend () -> Unit,
        onFailed: () -> Unit
    ) {
        // Cancels any earlier attempt so that only one reconnect chain runs per handler.
        job?.cancel()
        // Exceptions from every step, onSuccess included, reach this handler, which disconnects
        // and then calls onFailed. Cancellation does not reach a CoroutineExceptionHandler, so
        // onFailed is not called after cancelReconnect.
        job = launch(CoroutineExceptionHandler { coroutineContext, e ->
            Timber.tag(TAG).d("重连绑定过的设备异常失败 %s", e.toStackTraceString().lines().first())
            iBleMaster.disconnect()
            onFailed()
        }) {
            val deviceInfo = scanDevice(scanHelper)
            val device = deviceInfo.device?.device!!
            connectBle(device)
            if (needCRCCertified) {
                val crcCertified = CRCCertified(iBleMaster)
                // 设备未上报型号时使用默认型号
                crcCertified.certify(deviceInfo.model ?: "4865")
            }
            // Time sync runs on every reconnect, after certification when that is enabled. A
            // failed sync throws and fails the whole attempt.
            val syncTimeHandler = SyncTimeHandler(iBleMaster)
            syncTimeHandler.syncTimeToDevice()
            onSuccess()
        }
    }
}
