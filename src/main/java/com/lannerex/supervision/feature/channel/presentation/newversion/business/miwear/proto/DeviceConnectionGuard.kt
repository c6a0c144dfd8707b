/*
 * Gates user actions on the state of the default bonded device and keeps no state of its own. Each
 * public method finds the default bond device and gets an operator for it only when its model
 * passes DeviceCodeChecker.isUpgradableCodeText. It then checks the operator's connection and, for
 * the camera checks, the cameraJoint flag in its state holder. runIfConnected blocks the action
 * unless a device is connected. The two camera methods block it, or report true, only when a
 * connected device is in camera-joint state.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.proto

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import devicecontrol.DeviceOperatorFactory
import resources.R

object DeviceConnectionGuard {
    private fun getBondedDevice(): BondDevice? {
        return BlueDeviceDbHelper.getDefaultBondDevice()
    }

    /**
     * Returns null when no device is bonded or its model fails the check, so callers treat such
     * devices as not connected.
     */
    private fun getDeviceOperator(): IDeviceOperator<O95StateLiveData>? {
        return if (DeviceCodeChecker.isUpgradableCodeText(getBondedDevice()?.model)) {
            DeviceOperatorFactory.createFromBondDevice(getBondedDevice())
        } else {
            null
        }
    }

    /**
     * 设备已连接时执行call，否则提示设备未连接
     */
    fun runIfConnected(call: () -> Unit) {
        val operator = getDeviceOperator()
        // A missing operator and a disconnected one both end in the same not-connected toast.
        if (operator != null && operator.isConnected()) {
            call()
        } else {
            launchToast(
                LibBaseApplication.instance,
                R.string.libs_guide_device_not_connected
            )
        }
    }

    /**
     * 设备已连接且处于相机拼接状态时给出提示，否则执行call
     */
    fun runIfCameraJointOff(call: () -> Unit) {
        // Only a connected device in camera-joint state blocks call; with no operator or no
        // connection the action still runs at the end.
        getDeviceOperator()?.let { operator ->
            if (operator.isConnected()) {
                // The operator is looked up a second time to read its state, and a null state
                // counts as not in camera-joint state.
                val state =
                    getDeviceOperator()?.stateHolder?.value
                if (state?.cameraJoint == true) {
                    launchToast(
                        LibBaseApplication.instance,
                        R.string.libs_camera_joint
                    )
                } else {
                    call()
                }
                // Returning here keeps the fallback call below from running a second time.
                return
            }
        }
        call()
    }

    /**
     * 检查相机拼接状态，根据状态执行相应的回调
     * 如果是相机拼接状态，通过call(true)回调；否则通过call(false)回调
     *
     * @param call 回调函数，参数为是否是相机拼接状态
     */
    fun checkCameraJoint(call: (Boolean) -> Unit) {
        getDeviceOperator()?.let { operator ->
            if (operator.isConnected()) {
                // A null state or a cameraJoint value that is not true falls through to
                // call(false).
                val state = getDeviceOperator()?.stateHolder?.value
                if (state?.cameraJoint == true) {
                    call(true)
                    return
                }
            }
        }
        // Reached when there is no operator, the device is disconnected, or camera joint is off.
        call(false)
    }
}
