/*
 * BLE master for the SSS device that sets its scan profile and scan mode, requests an MTU once a
 * connection reports status 200, and routes each incoming notification. onDataReceived parses the
 * bytes with ResponseParser. A response frame is matched by sequence to a pending command, which
 * is released and then resolved through its callback. A message frame of type 264 schedules a
 * disconnect 500 ms later.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import blescan.ScanType2
import com.lannerex.lib.channel.tools.DeviceUtils
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser.NotifyData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser.ResponseParser
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.byteToHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.bluetooth.base.BaseBleMaster
import timber.log.Timber

class SSSBleClient : BaseBleMaster(
    LibBaseApplication.instance
) {

    override fun getScanner() = Af00AltProfile
    override fun getCallbacks(): ScanType2 = if (DeviceUtils.isHighPerformanceChip()) {
            ScanType2.BatchScanType
        } else {
            ScanType2.SingleScanType
        }
    /**
     * The MTU request is enqueued before the caller's result callback runs, but only when the
     * status equals CONNECTED_STATUS (200); any other status is passed through unchanged.
     */
    override fun connect2(device: BluetoothDevice, result: (Int) -> Unit) {
        super.connect2(device) {
            // 连接成功后请求 mtu
            if (it == CONNECTED_STATUS) {
                requestMtu(
                    getMtu()
                ).enqueue()
            }
            result(it)
        }
    }

    private fun handleDisconnectNotify(notifyData: NotifyData.MessageData) {
        // Only message type 264 triggers a disconnect, posted to the main looper with a 500 ms
        // delay; every other message type is ignored.
        if (
            notifyData.messageInfo.messageType == 264
        ) {
            // 延迟断开连接
            Handler(Looper.getMainLooper()).postDelayed(
                { disconnect() }, DISCONNECT_DELAY_MS
            )
        }
    }

    private fun handleDataResponse(notifyData: NotifyData.ResponseData) {
        // A seq with no pending command is dropped without a callback.
        val command = getCommand(notifyData.seq)
        if (command != null) {
            // The command is released before either callback fires, on both the success and the
            // failure path.
            command.release()
            val reply = notifyData.response
            // Success needs a non-null reply with code 0x00; a missing reply or any other code,
            // e.g. 0x01, reports -15.
            if (reply != null && reply.code == 0x00) {
                Timber.tag(TAG).d("doResponse[${reply.payload}] onDataSendSuccess[${reply.flag}]")
                command.callback?.onSuccess(0, reply)
            } else {
                command.callback?.onFailure(-15, ("数据解析异常"))
            }
        }
    }

    override fun onDataReceived(data: ByteArray) {
        Timber.tag(TAG).w(
            "SSS通信 <-- 收到SSS数据 序号 %s %s %s",
            data.firstOrNull()?.let { byteToHexString(it) }, data.toHexStringWithSeparator(), Thread.currentThread().name
        )
        // Frames that parse to neither ResponseData nor MessageData are ignored.
        when (val notifyData = ResponseParser.parseNotify(data, "SSS")) {
            is NotifyData.ResponseData -> {
                handleDataResponse(notifyData)
            }

            is NotifyData.MessageData -> {
                handleDisconnectNotify(notifyData)
            }

            else -> {}
        }
    }

    companion object {
        private const val TAG = "SSSBleClient_TAG"
        private const val DISCONNECT_DELAY_MS = 500L
        private const val CONNECTED_STATUS = 200
    }
}
