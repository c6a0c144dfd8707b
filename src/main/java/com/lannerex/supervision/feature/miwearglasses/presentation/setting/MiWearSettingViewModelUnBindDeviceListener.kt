/*
 * Reacts to each unbind stage by emitting a view-model effect: a loading effect on start and a
 * failure effect on failure. On success it removes the device from the local database, posts a
 * device switch if this was the last connected one, then emits ShowDeviceEffect with the device
 * mac. Other states are ignored.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.common.BleCons
import com.lannerex.supervision.library.base.basecommon.event.SwitchDeviceEvent
import org.greenrobot.eventbus.EventBus

/**
 * Description: 解绑设备监听器
 */
class MiWearSettingViewModelUnBindDeviceListener(private val model: MiWearSettingViewModel) :
    (BleCons.UnBindState) -> Unit {
    override fun invoke(it: BleCons.UnBindState) {
        when (it) {
            BleCons.UnBindState.Start -> {
                model.emitEffect(MiWearSettingEffect.LoadingEffect)
            }

            BleCons.UnBindState.Success -> {
                BlueDeviceDbHelper.removeDevice(model.device?.deviceId ?: 0)
                if (model.device?.isLastConnected == true) {
                    EventBus.getDefault().post(SwitchDeviceEvent(true))
                }
                model.emitEffect(MiWearSettingEffect.ShowDeviceEffect(model.device?.mac))
            }

            BleCons.UnBindState.Failed -> {
                model.emitEffect(MiWearSettingEffect.FailedEffect)
            }

            else -> {}
        }

    }
}
