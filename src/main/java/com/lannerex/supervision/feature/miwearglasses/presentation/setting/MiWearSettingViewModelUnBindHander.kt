/*
 * Factory function that builds a new MiWearUnBindDeviceHandler on every call.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.MiWearUnBindDeviceHandler

/**
 * Description: 解绑设备工厂类
 */
class MiWearSettingViewModelUnBindHander : () -> MiWearUnBindDeviceHandler {
    override fun invoke(): MiWearUnBindDeviceHandler =
        MiWearUnBindDeviceHandler()
}
