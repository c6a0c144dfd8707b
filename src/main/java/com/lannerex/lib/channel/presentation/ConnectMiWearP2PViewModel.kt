/*
 * Drives the setup of a Wi-Fi P2P link to the most recently bonded wearable and reports the
 * outcome through per-outcome callbacks. createWifiP2P first checks the device connection, then
 * starts a local group owner, then asks the device to enable P2P and routes its result code to one
 * callback. Failure outcomes reached after the group owner starts also call removeGroupIfNeed. The
 * UI registers on the LifecycleCallback fields and receives results on the main thread, while the
 * success lambda runs directly in the coroutine.
 */
package com.lannerex.lib.channel.presentation

import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto.wifi.MiWearWiFiP2PConfigHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class ConnectMiWearP2PViewModel (
    private val appEnvironment: DeviceInfo2) : BaseViewModelEx() {

    companion object {
        const val TAG = "ConnectMiWearP2P"
        // Result codes reported by the device when enabling Wi-Fi P2P
        const val CODE_RECORDING = 4
        const val CODE_HIGH_TEMP = 3
        const val CODE_LOW_BATTERY = 2
        const val CODE_CONNECT_FAILED = 1
        const val CODE_SUCCESS = 0
    }


    /**
     * Receives true when the local group owner fails to start.
     */
    val goFailedCallback = LifecycleCallback<(Boolean) -> Unit>()
    /**
     * Receives false when the device is not connected, and true when the device reports a connect
     * failure or the result is unrecognised.
     */
    val connectCallback = LifecycleCallback<(Boolean) -> Unit>()
    val lowBatteryCallback = LifecycleCallback<(Int) -> Unit>()
    val highTemperatureCallback = LifecycleCallback<(Int) -> Unit>()
    val recordingCallback = LifecycleCallback<(Int) -> Unit>()

    /**
     * Built once, from the bond device found on first access, so a later change of bonded device
     * does not reach this operator.
     */
    private val deviceOperator: IDeviceOperator<O95StateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(lastBondDevice())
    }

    private fun lastBondDevice() = BlueDeviceDbHelper.getBondDeviceByModel()
    /**
     * Queries the database on every read, unlike deviceOperator, which keeps the device it was
     * first built from.
     */
    val lastStoreBondDevice:BondDevice?
        get() = lastBondDevice()

    /**
     * The first read also creates deviceOperator.
     */
    val isReallyConnect: Boolean
        get() = deviceOperator.isConnected()

    /**
     * Returns the Job so the caller can cancel the attempt; cancelling skips any remaining
     * callbacks.
     */
    fun createWifiP2P(success: () -> Unit): Job = viewModelScope.launch {
        if (!deviceOperator.isConnected()) {
            connectCallback.dispatchOnMainThread {
                    invoke(false)
            }
            Timber.tag(TAG).d("createWifi 设备未连接")
            return@launch
        }
        val is5GHzBand = NetWorkUtil.is5GWifiSupported(LibBaseApplication.instance)

        Timber.tag(TAG).d("createWifiP2P is5GHzBand: $is5GHzBand")
        // The group owner has to be running before the device is asked to join, which is why this
        // step comes before enableWiFiP2P.
        val startAutoGO = MiWearWiFiP2PConfigHandler.startAutoGO()
        if (!startAutoGO) {
            Timber.tag(TAG).d("开启Wi-Fi-GO失败")
            goFailedCallback.dispatchOnMainThread {
                    invoke(true)
            }
            return@launch
        }
        // A null result matches none of the code checks below and ends in the generic failure
        // branch.
        val startResult = MiWearWiFiP2PConfigHandler.enableWiFiP2P(deviceOperator)
        // For example, code 2 sends 2 to lowBatteryCallback and then tears down the group started
        // above.
        if (startResult?.code == CODE_LOW_BATTERY){
            Timber.tag(TAG).d("开启Wi-Fi-P2P 设备低电量")
            lowBatteryCallback.dispatchOnMainThread {
                    invoke(CODE_LOW_BATTERY)
            }

            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
            return@launch
        }

        if (startResult?.code == CODE_HIGH_TEMP){
            Timber.tag(TAG).d("开启Wi-Fi-P2P 设备高温")
            highTemperatureCallback.dispatchOnMainThread {
                    invoke(CODE_HIGH_TEMP)
            }
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
            return@launch
        }

        if (startResult?.code == CODE_RECORDING){
            Timber.tag(TAG).d("开启Wi-Fi-P2P 设备录像中")
            recordingCallback.dispatchOnMainThread {
                    invoke(CODE_RECORDING)
            }
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
            return@launch
        }
        if (startResult?.code == CODE_CONNECT_FAILED){
            Timber.tag(TAG).d("开启Wi-Fi-P2P 设备连接失败")
            connectCallback.dispatchOnMainThread {
                    invoke(true)
            }
            MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
            return@launch
        }
        // Code 0 alone is not enough: an empty or null ipAddress with code 0 falls through to the
        // generic failure.
        if (startResult?.code == CODE_SUCCESS && startResult.ipAddress.isNotNullOrEmpty()){
            Timber.tag(TAG).d("开启Wi-Fi-P2P 成功")

            // Runs in the launching coroutine rather than through dispatchOnMainThread, and leaves
            // the group in place for the caller to use.
            success()
            return@launch
        }

        // Reached for a null result, an unlisted code such as 5, or success without an address.
        Timber.tag(TAG).d("开启Wi-Fi-P2P 失败")
        connectCallback.dispatchOnMainThread {
            invoke(true)
        }
        MiWearWiFiP2PConfigHandler.removeGroupIfNeed()
    }
}
