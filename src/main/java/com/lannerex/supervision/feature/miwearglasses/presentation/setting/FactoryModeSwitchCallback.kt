/*
 * Handles the result of switching factory mode on or off by showing a toast through the
 * application instance, and on success writes the new mode into the view model's intFlow.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlin.jvm.internal.Lambda

/**
 * 工厂模式开关回调。
 *   - 成功: 提示配置成功, 并按开关写入 1 或 0
 *   - 失败: 提示配置失败
 */
internal class FactoryModeSwitchCallback(
    private val model: MiWearSettingViewModel,
    private val isOpen: Boolean,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(success: Boolean) {
        if (success) {
            launchToast(
                LibBaseApplication.instance,
                AppResources.StringIds.configSuccess
            )
            // Writes 1 for open and 0 for closed; on failure intFlow keeps its previous value.
            model.intFlow.value = if (isOpen) 1 else 0
        } else {
            launchToast(
                LibBaseApplication.instance,
                AppResources.StringIds.configFailed
            )
        }
    }
}
