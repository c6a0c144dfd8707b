/*
 * Decides whether a firmware OTA update may start, and tells the user why it may not. canStartOta
 * checks a fixed chain of conditions: an active call, recording, battery level, channel connection
 * and then network. It stops at the first one that fails, logs it, shows a toast through the given
 * fragment and returns false. Battery and connection both read the current value of a device
 * operator's stateHolder. That operator is built lazily from the default bonded device in the
 * database.
 */
package com.lannerex.supervision.feature.device.presentation.update

import androidx.fragment.app.Fragment
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss2.PhoneStatusStore
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.utils.NetWorkUtil
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

internal class DeviceOTAChecking {

    companion object {

        /**
         * The comparison is strictly greater than, so a rightCapacity of 30 fails and 31 passes.
         */
        private const val LOW_BATTERY_THRESHOLD = 30
    }

    /**
     * Built on first access, which is the battery check inside canStartOta, and then reused. The
     * bonded device is read only once per instance.
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(getBondDeviceHolder())
    }

    /**
     * 是否存在可用网络
     */
    private fun isNetworkAvailable(): Boolean {
        val context = LibBaseApplication.instance.applicationContext
        val isNetworkAvailable = NetWorkUtil.isNetworkAvailable(context)
        Timber.d("检查网络状态 $isNetworkAvailable")
        return isNetworkAvailable
    }

    /**
     * 电量是否大于30%
     */
    private fun isBatterySufficient(): Boolean {
        val ssState = getDeviceOperator().stateHolder.value
        Timber.d("检查电量 deviceName:${ssState?.basicInfo?.deviceName}")
        Timber.d("检查电量 ${ssState?.basicInfo?.rightCapacity}")
        // Only rightCapacity is used. A null state or null basicInfo becomes 0, which fails the
        // check.
        return (ssState?.basicInfo?.rightCapacity ?: 0) > LOW_BATTERY_THRESHOLD
    }

    /**
     * 获取绑定设备
     */
    private fun getBondDeviceHolder(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * 获取设备操作代理
     */
    private fun getDeviceOperator(): IDeviceOperator<SSstateLiveData> {
        return decorator
    }

    /**
     * 检查是否满足可以开始OTA的条件
     */
    fun canStartOta(fragment: Fragment): Boolean {
        // Stays false unless every branch above the else is skipped.
        var result = false
        // Branches are tested in order and the first true one wins. For example, while a call is
        // active, neither the battery nor the network is checked, and only the call toast appears.
        when {
            PhoneStatusStore.isConnected() -> {
                Timber.i("正在通话，OTA失败")
                fragment.launchToast(DeviceResources.StringIds.ss2RecordCheckTip2)
            }
            PhoneStatusStore.isRecording() -> {
                Timber.i("正在录音，OTA失败")
                fragment.launchToast(DeviceResources.StringIds.ss2RecordCheckTip3)
            }

            !isBatterySufficient() -> {
                Timber.i("电量少于30%，OTA失败")
                fragment.launchToast(DeviceResources.StringIds.libs_low_battery_less_30)
            }
            !isChannelConnected() -> {
                Timber.i("连接状态未连接，OTA失败")
                fragment.launchToast(DeviceResources.StringIds.deviceConnectFailed)
            }
            !isNetworkAvailable() -> {
                Timber.i("网络连接错误，OTA失败")
                fragment.launchToast(DeviceResources.StringIds.deviceUpdateNetError)
            }
            else -> {
                result = true
            }
        }
        return result
    }

    /**
     * 是否连接成功
     */
    private fun isChannelConnected(): Boolean {
        val ssState = getDeviceOperator().stateHolder.value
        Timber.d(
            "检查连接状态 ssState:$ssState, deviceState:${ssState?.deviceState}, " +
                "basicInfo:${ssState?.basicInfo?.rightCapacity}"
        )
        // stateHolder.isConnected is only logged. The result below depends solely on deviceState.
        Timber.d("检查连接状态 ${ssState?.deviceState?.isChannelSuccess()}, liveData:${getDeviceOperator().stateHolder.isConnected}")
        // Only a successful channel state counts as connected. In canStartOta this runs only after
        // the battery check has passed.
        if (ssState?.deviceState?.isChannelSuccess() == true) {
            return true
        }
        return false
    }


}
