/*
 * Callback for the OK button on the upgrade-failure alert. It only logs a click under the
 * ota_download_fail_ok_button key and changes no screen state.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * 升级失败提示 OK 按钮点击回调，由 [O95Statistic] 统计。
 */
internal object OTAUpgradeFailOkAction : () -> Unit {
    override fun invoke() {
        O95Statistic.trackAlertCollectionClick("ota_download_fail_ok_button")
    }
}
