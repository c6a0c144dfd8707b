/*
 * Sends the smart-home master switch position to MiWearSettingUtil with a callback that writes the
 * resulting position into the view model's smartFamilyState.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.xiaomi.aivs.utils.MiWearSettingUtil

/**
 * 智能家居总开关设置。
 */
internal class SmartFamilyStatusChange(
    private val open: Boolean,
    private val model: MiWearSettingViewModel,
) {

    suspend fun execute() {
        MiWearSettingUtil.setSmartHomeControlSwitch(open, SmartFamilyStatusCallback(open, model))
    }
}
