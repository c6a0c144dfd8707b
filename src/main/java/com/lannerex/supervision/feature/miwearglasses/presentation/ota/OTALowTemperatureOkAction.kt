/*
 * Callback for the OK button on the low-temperature alert. It only logs a click under the
 * ota_temperature_ok_button key and changes no screen state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * 低温提示"确定"按钮点击回调，由 [O95Statistic] 统计。
 */
internal object OTALowTemperatureOkAction : () -> Unit {
    override fun invoke() {
        O95Statistic.trackAlertCollectionClick("ota_temperature_ok_button")
    }
}
