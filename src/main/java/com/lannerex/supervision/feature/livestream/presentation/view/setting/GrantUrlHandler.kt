/*
 * Reacts to a fetched URL, only while position is 1, by logging it, opening the bottom dialog and
 * storing the URL.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import timber.log.Timber

/**
 * 处理获取到的URL
 *
 * 说明：
 * 1. 仅在 position 为 1 时处理：打印日志、显示底部弹窗并更新 grantUrl
 */
internal suspend fun BaseLiveSettingFragment.handleGrantUrl(url: String?) {
    if (position == 1) {
        Timber.d("成功获取到直播Url: $url")
        this.showBiliBottomDialog = true
        // A null url still opens the dialog but keeps the previous grantUrl.
        url?.let { grantUrl = it }
    }
}
