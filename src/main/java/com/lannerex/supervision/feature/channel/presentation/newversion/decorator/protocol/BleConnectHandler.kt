/*
 * Reconnects a known Bluetooth LE device on a coroutine, then optionally runs CRC certification
 * and a time sync before calling onSuccess. Only one reconnect job is kept: a new request or
 * cancelReConnect cancels the previous one. connectBle turns the connect2 callback into a suspend
 * call. Failures surface as exceptions, which ReconnectExceptionHandler logs before it disconnects
 * and calls onFailed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import android.bluetooth.BluetoothDevice
import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.base.tools.AppCoroutineScope
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class BleConnectHandler(
    private val iBleMaster: IBleMaster,
) : AppCoroutineScope() {

    companion object {
        private const val TAG = "BleConnectHandler_TAG"
        /**
         * connect2 reports 200 for a connected link; any other value fails the connect.
         */
        private const val SUCCESS_CODE = 200
    }

    private var reConnectJob: Job? = null

    fun cancelReConnect() {
        reConnectJob?.cancel()
    }

    fun reConnectDevice(
        deviceInfo: DeviceInfo,
        needCRCCertified: Boolean = true,
        onSuccess: suspend () -> Unit,
        onFailed: () -> Unit,
    ) {
        // Cancelling first keeps one reconnect in flight. The old job ends by cancellation, which
        // a CoroutineExceptionHandler ignores, so its onFailed is not called.
        reConnectJob?.cancel()
        reConnectJob = launch(ReconnectExceptionHandler(onFailed)) {
            // If the nested device is null, !! throws here, so connectBle's null branch is never
            // reached.
            connectBle(deviceInfo.device?.device!!)
            if (needCRCCertified) {
                // These steps run in sequence, so certification and time sync start only after
                // connectBle resumes with success.
                CRCCertified(iBleMaster).certify(deviceInfo.model ?: "4865")
            }
            SyncTimeHandler(iBleMaster).syncTimeToDevice()
            onSuccess.invoke()
        }
    }

    private suspend fun connectBle(device: BluetoothDevice?) = suspendCancellableCoroutine<Boolean> { con ->
        con.invokeOnCancellation {
            Timber.i("invokeOnCancellation")
            con.cancel()
        }
        if (device == null) {
            Timber.tag(TAG).d("connectBle---连接设备ble失败--device为空")
            con.resumeWithException(IllegalStateException("连接设备ble失败"))
        } else {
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
    }

    private inner class ReconnectExceptionHandler(
        private val onFailed: () -> Unit,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only the first line of the stack trace is logged.
            val errorTrace = exception.toStackTraceString().lines().first()
            Timber.tag(TAG).d("重连绑定过的设备异常失败 %s", errorTrace)
            iBleMaster.disconnect()
            onFailed.invoke()
        }
    }
}
