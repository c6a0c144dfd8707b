/*
 * Reads and toggles the wear/SAR detection state of the default bonded device over BLE, and
 * records the SAR test result in TestDataManager. All BLE calls go through one device operator
 * that is created lazily from the bond device, so the device is fixed at first use and the suspend
 * methods must run in a coroutine. getSarStatus queries the state, and startSarTest and
 * stopSarTest set the same switch to true and false. resetSarTest and completeSarTest only write
 * false or true for the SAR item and do not depend on any BLE reply.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import device.commoninfo.SetCommonInfoResponse

import androidx.lifecycle.ViewModel
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetWearInfoState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetWearSwitch
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import device.commoninfo.GetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

class AfterSaleTestSARViewModel : ViewModel() {

    /**
     * Built on the first getDeviceOperator call from whatever default bond device exists at that
     * moment; a later change of default device is not picked up by this ViewModel instance.
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory
            .createFromBondDevice(findBondDevice())
    }

    fun findBondDevice(): BondDevice? =
        BlueDeviceDbHelper.getDefaultBondDevice()

    fun getDeviceOperator(): IDeviceOperator<SSstateLiveData> {
        return decorator
    }

    // 判断贴胸检测SAR是否支持且已开启
    suspend fun getSarStatus(): Boolean {
        val response = getDeviceOperator().sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetWearInfoState))

        // A successful reply and a non-null payload are both required; any other reply, including
        // a null response, is logged and yields false.
        if ((response?.isSuccess() == true) && response?.dataOrNull != null) {
            Timber.d("after sale GetWearInfoState:${(response?.dataOrNull as GetCommonInfoResponse?)?.rawData?.toHexStringWithSeparator()}")
            // 是否支持检测功能
            val supported = (response?.dataOrNull as GetCommonInfoResponse?)?.sensorInfo
                ?.wearCheckSupported == true || (response?.dataOrNull as GetCommonInfoResponse?)?.sensorInfo
                ?.sarCheckSupported == true
            if (supported) {
                // 检测功能是否开启
                val enabled = (response?.dataOrNull as GetCommonInfoResponse?)?.sensorInfo
                    ?.wearCheckEnabled == true || (response?.dataOrNull as GetCommonInfoResponse?)?.sensorInfo
                    ?.sarCheckEnabled == true
                return enabled
            }
            return false
        }
        Timber.d("after sale GetWearInfoState fail.")
        return false
    }

    // 开始SAR测试
    suspend fun startSarTest(): Boolean {
        // Returns true on any successful reply that has a payload; the payload's content is not
        // inspected.
        val response = getDeviceOperator().sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetWearSwitch(true)))
        // 处理响应结果
        if ((response?.isSuccess() == true) && response?.dataOrNull != null) {
            return true
        }
        Timber.d("after sale SetWearSwitch fail.")
        return false
    }

    // 停止SAR测试
    suspend fun stopSarTest(): Boolean {
        val response = getDeviceOperator().sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetWearSwitch(false)))
        // 处理响应结果
        if ((response?.isSuccess() == true) && response?.dataOrNull != null) {
            return true
        }
        Timber.d("after sale SetWearSwitch fail.")
        return false
    }

    fun resetSarTest() {
        TestDataManager.recordTest(
            TestDataManager.TestItem.SAR,
            false
        )
    }

    fun completeSarTest() {
        TestDataManager.recordTest(
            TestDataManager.TestItem.SAR,
            true
        )
    }
}
