/*
 * Handles the light-while-charging switch by sending a SetBrightNessInCharge event that keeps the
 * current brightness.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.compose.runtime.State

class LightItemToggle(
    private val settingState: State<MiWearSettingState>,
    private val fragment: MiWearSettingFragment
) : Function1<Boolean, Unit> {
    override fun invoke(check: Boolean) {
        // The new value is taken from state, not from check: lightInCharge 1 gives 2, and any
        // other value, 0 included, gives 1.
        val isValue = if (settingState.value.lightInCharge == 1) 2 else 1
        fragment.viewModel.sendEvent(
            MiWearSettingEvent.SetBrightNessInCharge(
                settingState.value.brightness,
                isValue
            )
        )
    }
}
