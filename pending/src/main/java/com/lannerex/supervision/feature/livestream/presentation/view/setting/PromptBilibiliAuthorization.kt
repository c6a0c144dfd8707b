/*
 * Logs that authorization is missing, then sends the first empty UI event on the auth channel.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import timber.log.Timber

internal suspend fun BaseLiveSettingViewModel.promptBilibiliAuthorization() {
    Timber.d("未授权, 将跳转到B站授权界面进行授权")
    BaseLiveSettingViewModel.getAuthEventChannel(this).send(BaseLiveSettingUIEvent.EmptyEventOne)
}
