/*
 * Reads the device's basic info over BLE through the attached operator, and mirrors a non-null
 * reply into that operator's state holder as `SyncBasicInfo`. Call `setOperator` first and
 * `releaseOperator` when done.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.ss

import app.ble.command.BleCommand
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSAction
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetBasicInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.basicinfo.GetBasicInfoResponse
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import timber.log.Timber

/**
 * 处理设备基础信息
 */
class BasicInfoHandler {

    /**
     * This stays null until `setOperator` is called, and again after `releaseOperator`.
     */
    private var operator: IDeviceOperator<out SSstateLiveData>? = null

    /**
     * `apply` returns this handler so the setter can be chained.
     */
    fun setOperator(operator: IDeviceOperator<out SSstateLiveData>? = null) =
        apply {
            this.operator = operator
        }

    /**
     * 获取设备基础信息
     */
    suspend fun getBasicInfo(): GetBasicInfoResponse? {
        Timber.d("getBasicInfo = start, client=${operator}")
        // With no operator attached, the method returns null and sends nothing.
        val client = operator ?: return null
        // A missing response and a response without data both give null.
        val data =
            client.sendCommandAwait<GetBasicInfoResponse>(BleCommand(GetBasicInfo))
                ?.dataOrNull
        if (data != null) {
            Timber.d("getBasicInfo--data %s", data)
            // `operator` is read again after suspending, so a release during the await skips the
            // state sync.
            operator?.stateHolder?.onValue(SSAction.SyncBasicInfo(data))
        }
        // The caller gets the same data that was synced, or null.
        return data
    }

    /**
     * 释放decorator
     */
    fun releaseOperator() {
        // After this call, `getBasicInfo` returns null until a new operator is set.
        Timber.d("releaseDecorator")
        operator = null
    }
}
