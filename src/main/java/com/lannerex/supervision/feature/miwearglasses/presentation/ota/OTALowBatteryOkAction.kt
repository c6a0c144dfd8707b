/*
 * Callback for the OK button on the low-battery alert. It only logs a click under the
 * ota_low_battery_ok_button key and changes no screen state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * 低电量提示"确定"按钮点击回调，由 [O95Statistic] 统计。
 */
internal object OTALowBatteryOkAction : () -> Unit {
    override fun invoke() {
        O95Statistic.trackAlertCollectionClick("ota_low_battery_ok_button")
    }
}
