/*
 * Handles each result of the server's device-name update. A success posts a SyncBondDeviceAction
 * through the shared SVBindHandler, built from the DeviceInfo given at construction rather than
 * from the returned Boolean. Loading and error results are only logged, and nothing is rethrown,
 * so a failed rename never reaches the caller.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.sv

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.lib.channel.data.toBondDevice
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVAction
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Flow 收集器：处理更新设备名称的结果。
 */
internal class DeviceNameUpdateCollector(
    private val handler: SVBindHandler,
    private val info: DeviceInfo,
) : FlowCollector<DataResult<Boolean>> {

    override suspend fun emit(value: DataResult<Boolean>) {
        handleUpdateResult(value)
    }

    private suspend fun handleUpdateResult(result: DataResult<Boolean>) {
        when {
            result.isLoading() -> Timber.d("服务器更改设备名称中...")
            result.isSuccess() -> {
                handler.postAction(
                    action = SVAction.SyncBondDeviceAction(
                        bondDevice = info.toBondDevice()
                    )
                )
                Timber.d("服务器更改设备名称 成功 %s", result.data.toString())
            }
            result.isError() -> Timber.d("服务器更改设备名称 失败 %s", result.e?.toStackTraceString())
        }
    }
}
