/*
 * BLE master for the SV device that wraps outgoing commands with a session key and decodes
 * incoming ones with the same key. Both write paths pass the command through wrapEncryptedCommand
 * and always write with PROPERTY_WRITE. onDataReceived decodes each notification, finds the
 * pending command by the header flag, releases it and resolves its callback. Connection changes
 * are mirrored into stateLiveData, and readDeviceInfo reads the optional characteristic as a
 * suspend call.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import app.decrypt.BizDataDecryptor
import ble2.BleCommand
import ble2.BleResponse2
import blescan.ScanType2
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SVBaseCommandStrategy
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.SendBizData
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.isReadable
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.byteToHexString
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.resumeSafely
import com.lannerex.supervision.library.bluetooth.base.BaseBleMaster
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import packet.PacketHeader
import timber.log.Timber

class SVBleClient(context: Context) : BaseBleMaster(context) {
    private val tag = "SV"
    override fun getCallbacks(): ScanType2 = ScanType2.SingleScanType
    override fun getScanner(): DeviceInfoProfile = DeviceInfoProfile
    /**
     * Session key used both to wrap outgoing commands and to decode replies; while it is null,
     * SendBizData gets an empty array and decodeResponse gets null.
     */
    var encryptKey: ByteArray? = null
    val stateLiveData = SVstateLiveData()

    /**
     * The writeProperty argument is ignored; the wrapped command is always sent with
     * PROPERTY_WRITE.
     */
    override suspend fun <R : BleResponse2> writeDataWithResponse(
        command: BleCommand, writeProperty: Int
    ): CommandResult<out R> {
        val sendCommand = wrapEncryptedCommand(command)
        return super.writeDataWithResponse<R>(sendCommand, BluetoothGattCharacteristic.PROPERTY_WRITE)
    }

    /**
     * Same wrapping and fixed PROPERTY_WRITE as the suspend write, but it does not wait for a
     * response.
     */
    override fun writeData(command: BleCommand, writeProperty: Int) {
        val sendCommand = wrapEncryptedCommand(command)
        super.writeData(sendCommand, BluetoothGattCharacteristic.PROPERTY_WRITE)
    }

    fun connectDevice(device: BluetoothDevice, action: (Int) -> Unit) {
        connect2(device, action)
    }

    private fun wrapEncryptedCommand(command: BleCommand): BleCommand {
        // Only app.ble.command.BleCommand carries a strategy; any other BleCommand, or a strategy
        // that is not encrypted, is returned unchanged.
        if (command is app.ble.command.BleCommand) {
            val strategy = command.strategy
            /**自定义 加密 */
            if (strategy is SVBaseCommandStrategy && strategy.isEncrypted()) {
                // 加密指令
                val commandData = command.buildBytes()
                Timber.d(
                    "$tag 发送加密命令 seq=%s type=%s   content = %s",
                    byteToHexString(command.seq),
                    strategy,
                    commandData.toHexStringWithSeparator("")
                )
                // The whole built frame becomes the payload of a new command built from
                // SendBizData with the session key.
                return app.ble.command.BleCommand(
                    SendBizData(commandData, sessionKey = encryptKey ?: byteArrayOf())
                )
            }
        }
        return command
    }

    override fun onDataReceived(data: ByteArray) {
        Timber.w(
            "SV通信 <-- 收到SV数据 序号 %s %s %s",
            if (data.isNotEmpty()) {
                byteToHexString(data.first())
            } else {
                byteArrayOf()
            },
            data.toHexStringWithSeparator(),
            Thread.currentThread().name
        )
        // A null result is treated below as a parse failure.
        val head = BizDataDecryptor.decodeResponse(data, encryptKey)
        // When decoding fails, 0x7F is used as the lookup key; if no pending command matches, the
        // frame is dropped after logging.
        val command = getCommand(head?.flag ?: 0x7F)
        if (command != null) {
            command.release()
            // The PacketHeader check must stay before the generic non-null branch, because a
            // PacketHeader is also non-null and would otherwise be reported as a success instead
            // of as a business error (-16).
            if (head is PacketHeader) {
                Timber.d(
                    "设备返回业务异常 doResponse[${head.payload}] onDataSendSuccess[${byteToHexString(head.flag)}]"
                )
                command.callback?.onFailure(
                    -16, ("设备返回业务异常")
                )
            } else if (head != null) {
                Timber.d("doResponse[${head.payload}] onDataSendSuccess[${byteToHexString(head.flag)}]")
                command.callback?.onSuccess(0, head)
            } else {
                Timber.d("数据解析异常")
                command.callback?.onFailure(
                    -15, ("数据解析异常")
                )
            }
        }
    }

    override fun onConnectionStateChanged(state: ConnectionState.State) {
        super.onConnectionStateChanged(state)
        // Base handling runs first, then the state is forwarded to stateLiveData for observers.
        stateLiveData.onConnectionStateChanged(state)
    }

    /**
     * 读取设备信息特征值
     */
    suspend fun readDeviceInfo(): ByteArray? = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            Timber.i("invokeOnCancellation")
            // On cancellation the continuation is also cancelled, after logging.
            cont.cancel()
        }
        // A missing or unreadable characteristic fails at once with IllegalStateException, and no
        // request is enqueued.
        val charac = getOptionalCharacteristic()
        if (charac != null && charac.isReadable()) {
            // The MTU request is enqueued ahead of the read, so the request queue runs it first.
            requestMtu(getMtu()).enqueue()
            readCharacteristic(charac).with(
                DataReceivedCallback { _, data ->
                    Timber.d("read device info data received: %s", data.value?.toHexStringWithSeparator())
                    if (data.value != null) {
                        // A non-null value resumes through resumeSafely; a null value resumes with
                        // an exception instead.
                        cont.resumeSafely(data.value!!, null)
                    } else {
                        cont.resumeWithException(IllegalStateException("readDeviceInfo 异常 数据为空"))
                    }
                }
            ).fail { device, status ->
                Timber.d("readCharacteristic 异常 status %s device %s ", status, device)
                // A failed read resumes the caller with an exception carrying the status and the
                // device.
                cont.resumeWithException(IllegalStateException("readDeviceInfo 异常 读取失败" + status + " " + device))
            }.done {
                Timber.d("readRequest done.")
            }.enqueue()
        } else {
            cont.resumeWithException(IllegalStateException("readDeviceInfo 异常 deviceInfoCharacteristic 不可读"))
        }
    }
}
