/*
 * Runs an OTA update for the default bonded device. It reads the update info from the device
 * operator's state, downloads the file, records its path and hands the file to the upload helper
 * for checking. Each stage is published through a LiveData of DeviceOTAState, and any failure
 * becomes a model-coded error message in that same state.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import modelformat.toModelCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeviceOTACheckingViewModel : BaseViewModel() {

    /**
     * Built once, on first access, from the default bond device that exists at that moment; a
     * later change of default device does not rebuild it.
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(bondDevice)
    }

    /**
     * Read from the database on every access, unlike decorator, so the catch block sees the
     * current default device.
     */
    private val bondDevice: BondDevice?
        get() = BlueDeviceDbHelper.getDefaultBondDevice()

    private val svDecorator: SVDeviceDecorator
        get() = DeviceDecoratorFactory.getSvDecorator()

    private val mutableState: MutableLiveData<DeviceOTAState> =
        MutableLiveData(DeviceOTAState())

    val state: LiveData<DeviceOTAState> = mutableState.asLiveData()

    /**
     * 是否满足ota升级的条件：电量大于30
     */
    private fun hasEnoughBattery(): Boolean {
        val basicInfo = decorator.stateHolder.value
        Timber.d("检查电量 ${basicInfo?.basicInfo?.rightCapacity}")
        // A null state or a missing capacity counts as 0, and the comparison is strict: a reading
        // of 30 fails and 31 passes.
        return (basicInfo != null && (basicInfo.basicInfo?.rightCapacity ?: 0) > BATTERY_THRESHOLD)
    }

    suspend fun runOtaUpload(){
        OTAUploadHelper(decorator).leaveUpdateMode()
    }

    /**
     * 执行 OTA 下载与设备升级进度。
     */
    suspend fun upgradeChecking() {
        try {
            // The steps run in order on the IO dispatcher: download, record the path, check on the
            // device, then reset to Idle. An exception at any step skips the rest and goes to the
            // catch.
            withContext(Dispatchers.IO) {

                val updateInfo = decorator.stateHolder.value?.updateInfo
                Timber.d("upgradeChecking called $updateInfo")

                //下载升级文件
                val downloadHelper = OTADownloadHelper()
                // The callback may fire many times, and each progress value becomes a new
                // Downloading fetch state.
                val filePath = downloadHelper.downloadFile(updateInfo) { progress ->

                    mutableState.updateState {
                        Timber.d("upgradeChecking downloading progress:$progress")
                        copy(DeviceOTAFetchState.Downloading(progress = progress))
                    }
                }

                mutableState.updateState {
                    copy(DeviceOTAUpgradeState.DeviceUpgradePath(filePath))
                }

                //检查是否可以升级:E1/E2/E3
                Timber.d("upgradeChecking check E1/E2/E3 ")
                val otaUploadHelper = OTAUploadHelper(decorator)
               otaUploadHelper.checkOTA(filePath)

                mutableState.updateState {
                    Timber.d("upgradeChecking success")
                    copy(DeviceOTAUpgradeState.Idle)
                }
            }

        } catch (e: Throwable) {
            // With no bond device the model falls back to "4865". When still connected, the code
            // carries the exception message; otherwise it is fixed.
            val model = bondDevice?.model ?: "4865"
            val curModel = model.toInt()
            val code = if(decorator.isConnected()) "x01"+e.message else "x010002"
            Timber.d("error >>>>>>>> $curModel")
            mutableState.updateState {
                copy(DeviceOTAFetchState.OTAFailed(curModel.toModelCode()+" "+code))
            }
        }
    }

    companion object {
        private const val BATTERY_THRESHOLD = 30
    }
}
