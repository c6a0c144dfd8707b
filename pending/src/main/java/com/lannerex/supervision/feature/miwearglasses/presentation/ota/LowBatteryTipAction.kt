/*
 * Builds the low-battery prompt text and publishes it by copying the given state with the tip flag
 * set.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import timber.log.Timber

internal class LowBatteryTipAction(
    private val minBattery: Int,
    private val viewModel: MiWearOTAViewModel,
    private val oldState: MiWearOTAState
) {
    fun run() {
        Timber.tag("MiWearOTAViewModel_TAG").d("showLowBatteryTip---minBattery:$minBattery")
        // A non-positive minimum falls back to 20, so 0 gives "20%" while 15 gives "15%".
        val tipBattery = if (minBattery > 0) minBattery else 20
        // The percent sign is appended here, so the string resource supplies only the surrounding
        // text.
        val message = String.format(
            LibBaseApplication.instance.getString(AppResources.StringIds.libs_glasses_low_battery_desc),
            "$tipBattery%"
        )
        viewModel.setState(
            oldState.copy(
                showLowBattery = true,
                lowBatteryMessage = message
            )
        )
    }
}
