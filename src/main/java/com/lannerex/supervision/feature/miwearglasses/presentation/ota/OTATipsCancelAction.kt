/*
 * Callback for the cancel button on the upgrade tip. It only logs a click under the
 * ota_tip_cancel_button key and leaves screen state unchanged.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import com.lannerex.supervision.library.statistic.O95Statistic

/**
 * 升级提示弹窗点击"取消"按钮，由 [O95Statistic] 统计。
 */
internal object OTATipsCancelAction : () -> Unit {
    override fun invoke() {
        O95Statistic.trackAlertCollectionClick("ota_tip_cancel_button")
    }
}
