/*
 * Sends the SetDeviceUTC command over IBleMaster and waits for the response. The sync counts as
 * done only when both the transport result and the device reply report success.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import app.ble.command.BleCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetDeviceUTC
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import device.commoninfo.SetCommonInfoResponse
import timber.log.Timber

class SyncTimeHandler(
    private val iBleMaster: IBleMaster,
) {

    /**
     * 同步手机时间到设备
     */
    @Throws(IllegalStateException::class)
    suspend fun syncTimeToDevice(): Boolean {

        val data = iBleMaster.writeDataWithResponse<SetCommonInfoResponse>(BleCommand(SetDeviceUTC))
        Timber.d("同步手机时间到设备 data %s", data)
        // If either check fails, an IllegalStateException carries the error code and message.
        // Callers therefore get true or an exception, never false.
        if (data.isSuccess() && (data.dataOrNull as SetCommonInfoResponse?)?.isSuccess == true) {
            return true
        }
        Timber.d("同步手机时间到设备异常 errCode %s errMsg %s", data.codeOrNull, data.messageOrNull)
        throw IllegalStateException("同步手机时间到设备异常 errCode" + data.codeOrNull + " errMsg" + data.messageOrNull)
    }
}
