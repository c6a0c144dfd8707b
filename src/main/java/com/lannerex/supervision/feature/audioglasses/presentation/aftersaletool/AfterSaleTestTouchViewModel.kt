/*
 * Runs the after-sale touch test on the default bonded glasses over BLE. startTouchTest and
 * stopTouchTest turn the wear switch on and off, and checkLeftTouch and checkRightTouch each read
 * the wear info and judge one side's three touch checks. Every command goes through the one lazily
 * built device operator. The two flag methods record the Touch result in TestDataManager.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import device.commoninfo.GetCommonInfoResponse

import device.commoninfo.SetCommonInfoResponse

import androidx.lifecycle.ViewModel
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.GetWearInfoState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetWearSwitch
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

class AfterSaleTestTouchViewModel : ViewModel() {

    /**
     * Built once on first use from whatever bondDevice returns at that moment, so a later change
     * of default device does not reach this operator.
     */
    val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(bondDevice)
    }

    /**
     * succeeded means only that the wear info was read. A check method sets just its own side's
     * flag, so the other side always stays false in its result.
     */
    data class TouchStatus(
        var succeeded: Boolean = false,
        var leftFine: Boolean = false,
        var rightFine: Boolean = false,
    ) {
        override fun toString(): String {
            return "TouchStatus(isSucces=$succeeded, isLeftFine=$leftFine, isRightFine=$rightFine)"
        }
    }

    /**
     * Queries the database on every access and may be null.
     */
    val bondDevice: BondDevice?
        get() {
            return BlueDeviceDbHelper.getDefaultBondDevice()
        }

    // The left side is fine only when all three of its touch checks have passed.
    suspend fun checkLeftTouch(): TouchStatus {
        val status = TouchStatus()
        val result = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetWearInfoState))
        // Needs both a success and non-null data. When they arrive, succeeded becomes true even if
        // the sensors fail, so callers can tell a failed read from a failed touch. For example, if
        // the first and second left checks are true and the third is null, the result is
        // succeeded=true and leftFine=false.
        if ((result?.isSuccess() == true) && result?.dataOrNull != null) {
            status.succeeded = true
            if (result?.dataOrNull?.sensorInfo?.leftFirstTouchPassed == true
                && result?.dataOrNull?.sensorInfo?.leftSecondTouchPassed == true
                && result?.dataOrNull?.sensorInfo?.leftThirdTouchPassed == true
            ) {
                status.leftFine = true
            }
        } else {
            Timber.d("after sale SetWearSwitch fail.")
        }
        return status
    }

    // The right side is fine only when all three of its touch checks have passed.
    suspend fun checkRightTouch(): TouchStatus {
        val status = TouchStatus()
        val result = decorator.sendCommandAwait<GetCommonInfoResponse>(BleCommand(GetWearInfoState))
        if ((result?.isSuccess() == true) && result?.dataOrNull != null) {
            status.succeeded = true
            if (result?.dataOrNull?.sensorInfo?.rightFirstTouchPassed == true
                && result?.dataOrNull?.sensorInfo?.rightSecondTouchPassed == true
                && result?.dataOrNull?.sensorInfo?.rightThirdTouchPassed == true
            ) {
                status.rightFine = true
            }
        } else {
            Timber.d("after sale SetWearSwitch fail.")
        }
        return status
    }

    suspend fun startTouchTest(): Boolean {
        // Returns false when the response fails or carries no data, as well as when no result
        // comes back.
        val result = decorator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetWearSwitch(true)))
        if ((result?.isSuccess() == true) && result?.dataOrNull != null) {
            return true
        } else {
            Timber.d("after sale SetWearSwitch fail.")
            return false
        }
    }

    suspend fun stopTouchTest(): Boolean {
        // Sends the same switch command with false, and judges the response the same way as
        // startTouchTest.
        val result = decorator.sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetWearSwitch(false)))
        if ((result?.isSuccess() == true) && result?.dataOrNull != null) {
            return true
        } else {
            Timber.d("after sale SetWearSwitch fail.")
            return false
        }
    }

    fun clearTouchTestFlag() {
        // Records the Touch item as not passed.
        TestDataManager.recordTest(TestDataManager.TestItem.Touch, false)
    }

    fun setTouchTestFlag() {
        // Records the Touch item as passed.
        TestDataManager.recordTest(TestDataManager.TestItem.Touch, true)
    }
}
