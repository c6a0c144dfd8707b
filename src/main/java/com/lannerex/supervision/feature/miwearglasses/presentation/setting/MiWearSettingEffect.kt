/*
 * Setting-screen effects: two data-free singletons, plus ShowDeviceEffect, whose companionDevice
 * may be null. @Keep stops shrinking from removing or renaming them.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class MiWearSettingEffect : UiEffect {

    object LoadingEffect : MiWearSettingEffect()

    object FailedEffect : MiWearSettingEffect()

    data class ShowDeviceEffect(val companionDevice: String?) : MiWearSettingEffect()
}
