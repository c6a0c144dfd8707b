/*
 * Starts and stops the speaker check on the default bonded device by sending SetAudioTip over BLE,
 * and records the speaker test result in TestDataManager. Both commands share a device operator
 * that is created lazily from the default bond device on first use. startSpeakerTest sends 100 and
 * stopSpeakerTest sends 0, and each returns true only when the reply succeeds and carries a
 * payload. resetSpeakerTest and completeSpeakerTest write false or true for the Speaker item
 * without contacting the device.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import device.commoninfo.SetCommonInfoResponse

import androidx.lifecycle.ViewModel
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetAudioTip
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

class AfterSaleTestSpeakerViewModel : ViewModel() {

    /**
     * Resolved once per ViewModel instance, and the default bond device is looked up only at that
     * moment.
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


    // 开始喇叭自检
    suspend fun startSpeakerTest(): Boolean {
        val response = getDeviceOperator().sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetAudioTip(100)))

        // The payload is only checked for presence and is not read.
        if ((response?.isSuccess() == true) && response?.dataOrNull != null) {
            return true
        }
        Timber.d("after sale SetAudioTip fail.")
        return false
    }

    // 停止喇叭自检
    suspend fun stopSpeakerTest(): Boolean {
        val response = getDeviceOperator().sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetAudioTip(0)))

        if ((response?.isSuccess() == true) && response?.dataOrNull != null) {
            return true
        }
        Timber.d("after sale SetAudioTip fail.")
        return false
    }

    fun resetSpeakerTest() {
        TestDataManager.recordTest(
            TestDataManager.TestItem.Speaker,
            false
        )
    }

    fun completeSpeakerTest() {
        TestDataManager.recordTest(
            TestDataManager.TestItem.Speaker,
            true
        )
    }
}
