/*
 * Runs an after-sale microphone check on the default bound device. Sampling is switched on with
 * startMicTest, getMicStatus reads back a per-side verdict, and stopMicTest switches sampling off.
 * Each of these suspends on one command through the shared operator and keeps no state between
 * calls, so the caller decides their order. The mark methods record the tester's verdict under the
 * MIC item of TestDataManager.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.lifecycle.ViewModel
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetAfterSaleMicSamplingResult
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetAfterSaleMicSampling
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import device.commoninfo.GetCommonInfoResponse
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

class AfterSaleTestMicViewModel : ViewModel() {

    /**
     * Looks the device up again on every read, but deviceOperator is built from the value seen on
     * its first use only.
     */
    val bondDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()
    val deviceOperator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(bondDevice)
    }

    /**
     * All flags start false. isSucces only means a reply with data came back, not that either mic
     * passed.
     */
    data class MicStatus(var isSucces:Boolean = false, var isLeftFine:Boolean = false, var isRightFine :Boolean = false)

    suspend fun getMicStatus(): MicStatus {
        val micStatus = MicStatus()
        val commandResult =
            deviceOperator. sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetAfterSaleMicSamplingResult))
        /**
         * Both a successful result and non-null data are needed; otherwise every flag stays false
         * and the failure is logged.
         */
        if ((commandResult?.isSuccess() == true) && commandResult?.dataOrNull != null) {
            micStatus.isSucces = true
            val response = commandResult?.dataOrNull as GetCommonInfoResponse?
            val byteArray = response?.rawData
            // bytes 0..1 describe the left mic, bytes 2..3 the right mic
            if (byteArray!!.size >= 4) {
                // Each side needs both of its bytes equal to 0x01. For example, 01 01 01 00 gives
                // a fine left and a not-fine right; fewer than four bytes leaves both sides false
                // even though isSucces is true.
                if(byteArray[0] == 0x01.toByte()){
                    if(byteArray[1] == 0x01.toByte()){
                        micStatus.isLeftFine = true
                    }
                }
                if(byteArray[2] == 0x01.toByte()){
                    if(byteArray[3] == 0x01.toByte()){
                        micStatus.isRightFine = true
                    }
                }
            }
        } else {
            Timber.d("after sale sendLightOnCommand fail.")
        }
        return micStatus
    }

    suspend fun startMicTest(): Boolean {
        val commandResult =
            deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetAfterSaleMicSampling(true)))
        // True only if the command went through and the device's own response also reports
        // success.
        if ((commandResult?.isSuccess() == true)) {
            val response = commandResult?.dataOrNull as SetCommonInfoResponse?
            if (response != null && response.isSuccess) {
                Timber.d("after sale sendLightOnCommand success.")
                return true
            }
        }
        Timber.d("after sale sendLightOnCommand fail.")
        return false
    }

    /**
     * Same checks as startMicTest, but sends the sampling command with false.
     */
    suspend fun stopMicTest(): Boolean {
        val commandResult =
            deviceOperator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetAfterSaleMicSampling(false)))
        if ((commandResult?.isSuccess() == true)) {
            val response = commandResult?.dataOrNull as SetCommonInfoResponse?
            if (response != null && response.isSuccess) {
                Timber.d("after sale sendLightOnCommand success.")
                return true
            }
        }
        Timber.d("after sale sendLightOnCommand fail.")
        return false
    }

    /**
     * Records the MIC item as passed; markMicTestFailed records it as failed.
     */
    fun markMicTestPassed() {
        TestDataManager.recordTest(TestDataManager.TestItem.MIC, true)
    }

    fun markMicTestFailed() {
        TestDataManager.recordTest(TestDataManager.TestItem.MIC, false)
    }
}
