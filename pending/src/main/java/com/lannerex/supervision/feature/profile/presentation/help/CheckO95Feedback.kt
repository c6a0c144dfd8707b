/*
 * Opens the question-feedback screen from the help fragment, unless the default bound device is
 * blocked by live streaming. A device operator is built only when the default device's model
 * passes the upgradable check. A connected operator whose stream manager reports firmware
 * streaming or an active state stops the flow with a toast. Otherwise the model code goes to the
 * router.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

internal suspend fun HelpFragment.checkO95Feedback(){
    val defaultDevice = BlueDeviceDbHelper.getDefaultBondDevice()
    val deviceOperator: IDeviceOperator? = if (
        DeviceCodeChecker.isUpgradableCodeText(defaultDevice?.model)
    ) {
        DeviceOperatorFactory.createFromBondDevice(defaultDevice)
    } else null

    // A null operator (no device, or a model that is not upgradable) skips the streaming check, so
    // navigation always proceeds.
    if (
        deviceOperator != null
        && deviceOperator.isConnected
        && (liveStreamManager.isFirmwareStreaming() || liveStreamManager.isActiveState)
    ) {
        Timber.d("在直播中，无法使用问题反馈功能")
        launchToast(getString(ProfileResources.StringResources.deviceALiving))
        return
    }
    // Falls back to the default model code when no matching device is bound.
    val deviceType = if (
        DeviceCodeChecker.isUpgradableCodeText(defaultDevice?.model)
        && defaultDevice != null
    ) defaultDevice.model ?: "23169" else "23169"
    HexaRouter.Profile.navigateToQuestionFeedback(this,deviceType)
}
