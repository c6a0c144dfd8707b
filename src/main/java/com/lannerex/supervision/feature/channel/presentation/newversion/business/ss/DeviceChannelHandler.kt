/*
 * Asks the device for its channel over BLE with a 2-second timeout, and writes the resulting
 * channel into the operator's state holder. A missing operator, a failed reply or a reply without
 * a channel all yield the default of 34, which is still returned and synced. For example, a
 * timeout returns 34 and dispatches `SyncChannel(34)`.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ss

import app.ble.command.BleCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetDeviceChannel
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import device.commoninfo.GetCommonInfoResponse
import timber.log.Timber

/**
 * 处理设备信道
 */
class DeviceChannelHandler {
    companion object {
        // 默认channel，当拿不到channel的时候使用
        private const val DEFAULT_CHANNEL = 34
        /**
         * `TIMEOUT_MS` is applied to each channel request through `withTimeout`.
         */
        private const val TIMEOUT_MS = 2000L
    }

    /**
     * This stays null until `setOperator` is called, and again after `releaseOperator`.
     */
    private var operator: IDeviceOperator<out SSstateLiveData>? = null

    fun setOperator(operator: IDeviceOperator<out SSstateLiveData>? = null) =
        apply {
            this.operator = operator
        }

    /**
     * 获取设备信道
     */
    suspend fun getDeviceChannel(): Int {
        // Every null in the chain (operator, response, data or channel) falls through to
        // `DEFAULT_CHANNEL`.
        return (operator?.sendCommandAwait<GetCommonInfoResponse>(
            BleCommand(GetDeviceChannel).withTimeout(TIMEOUT_MS)
        )?.dataOrNull?.deviceChannel
            ?: DEFAULT_CHANNEL)
            .also {
                Timber.d("getDeviceChannel--channel= %s", it)
                // The sync is skipped only when no operator is attached at this point.
                operator?.stateHolder?.onValue(SSAction.SyncChannel(it))
            }
    }

    /**
     * After release, `getDeviceChannel` still returns 34 but sends and syncs nothing.
     */
    fun releaseOperator() {
        operator = null
    }
}
