/*
 * Switches the default bonded device into after-sale mode over BLE and checks the device's serial
 * number with AfterSaleTicketManager. The device operator is built lazily from the default bond
 * device on the first call to getDeviceOperator. startWork sends SetAfterSaleModeSwitch(true) and,
 * unlike the SAR and speaker view models, also requires the payload's own isSuccess flag. On any
 * failure it shows a toast through the application instance and returns false.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.lifecycle.ViewModel
import app.ble.command.BleCommand
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetAfterSaleModeSwitch
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.detection.domain.AfterSaleTicketManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import device.commoninfo.SetCommonInfoResponse
import devicecontrol.DeviceOperatorFactory
import org.kodein.di.Kodein
import timber.log.Timber

class AfterSaleTestToolViewModel() : ViewModel() {

    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(findBondDevice())
    }


    /**
     * A new ticket manager is created on each call from the passed Kodein; a missing bond device
     * or serial number is passed on as an empty string.
     */
    suspend fun checkTicket(kodein: Kodein): Boolean {
        val issueManager = AfterSaleTicketManager(kodein)
        val sn = findBondDevice()?.sn ?: ""
        return issueManager.checkIssue(sn)
    }

    fun findBondDevice(): BondDevice? =
        BlueDeviceDbHelper.getDefaultBondDevice()

    fun getDeviceOperator(): IDeviceOperator<SSstateLiveData> {
        return decorator
    }

    suspend fun startWork(): Boolean {
        val response = getDeviceOperator().sendCommandAwait<SetCommonInfoResponse>(BleCommand(SetAfterSaleModeSwitch(true)))

        // A successful reply whose payload is null still fails this check, because the payload's
        // own isSuccess flag must also be true.
        if ((response?.isSuccess() == true) && (response?.dataOrNull as SetCommonInfoResponse?)?.isSuccess == true) {
            Timber.d("after sale mode open success.")
            return true
        }

        Timber.d("after sale mode open fail.")
        launchToast(
            LibBaseApplication.instance,
            AudioGlassesResources.StringIds.afterSaleEnterFail
        )
        return false
    }

}
