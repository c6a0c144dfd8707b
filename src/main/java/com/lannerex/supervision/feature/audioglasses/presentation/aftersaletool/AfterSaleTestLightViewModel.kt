/*
 * Backs the after-sale light test. Two suspend calls send an LED state command through a device
 * operator, built lazily from the default bonded device, and report whether the device confirmed
 * it. Two plain methods only record a true or false result for the Light item in TestDataManager.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import device.commoninfo.SetCommonInfoResponse

import androidx.lifecycle.ViewModel
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetLedState
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

class AfterSaleTestLightViewModel : ViewModel() {
    /**
     * Held as a Lazy, so the operator is built from bondDevice on the first decorator access, not
     * at ViewModel creation.
     */
    private val decoratorDelegate = lazy<IDeviceOperator<SSstateLiveData>> {
        DeviceOperatorFactory.createFromBondDevice(
            bondDevice
        )
    }

    /**
     * Read from the database on every access, so it returns the current default device rather than
     * a cached one.
     */
    val bondDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()

    val decorator by decoratorDelegate

    suspend fun sendLightOffCommand(): Boolean {
        // Sends SetLedState with byte 0x00; sendLightOnCommand differs only in sending 0x02.
        val command = BleCommand(SetLedState(0x00.toByte()))
        val result = decorator.sendCommandAwait<SetCommonInfoResponse>(command)

        // True only if the send succeeded and the response flag reports success; a null result
        // yields false.
        return if ((result?.isSuccess() == true) && result?.dataOrNull?.isSuccess == true) {
            Timber.d("after sale sendLightOnCommand success.")
            true
        } else {
            Timber.d("after sale sendLightOnCommand fail.")
            false
        }
    }

    suspend fun sendLightOnCommand(): Boolean {
        val command = BleCommand(SetLedState(0x02.toByte()))
        val result = decorator.sendCommandAwait<SetCommonInfoResponse>(command)

        return if ((result?.isSuccess() == true) && result?.dataOrNull?.isSuccess == true) {
            Timber.d("after sale sendLightOnCommand success.")
            true
        } else {
            Timber.d("after sale sendLightOnCommand fail.")
            false
        }
    }

    fun turnOffLight() {
        // Records a result only; no command is sent to the device here.
        TestDataManager.recordTest(TestDataManager.TestItem.Light, false)
    }

    fun turnOnLight() {
        TestDataManager.recordTest(TestDataManager.TestItem.Light, true)
    }
}
