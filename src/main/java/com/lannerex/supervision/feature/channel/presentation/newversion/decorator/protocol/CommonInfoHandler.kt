/*
 * Sends a GetCommonInfo command built from the requested item IDs over iBleMaster and returns the
 * response payload. Unlike the certification steps, it does not throw on a failed result.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetCommonInfo
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import app.ble.command.BleCommand
import device.commoninfo.GetCommonInfoResponse
import timber.log.Timber

class CommonInfoHandler(private val iBleMaster: IBleMaster) {

    suspend fun getCommonInfo(commonInfo: IntArray): GetCommonInfoResponse? {
        val command = BleCommand(GetCommonInfo(commonInfo))
        val result = iBleMaster.writeDataWithResponse<GetCommonInfoResponse>(command) as CommandResult<GetCommonInfoResponse>
        Timber.d("GetCommonInfoResponse data %s", result)
        // The result's success flag is not checked, so callers receive whatever dataOrNull holds
        // and must handle null themselves.
        return result.dataOrNull
    }
}
