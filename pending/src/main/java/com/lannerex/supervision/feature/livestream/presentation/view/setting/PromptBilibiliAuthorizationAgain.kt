/*
 * Has the same steps as promptBilibiliAuthorization: it logs the missing authorization and sends
 * the first empty event on the auth channel.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import timber.log.Timber

internal suspend fun BaseLiveSettingViewModel.promptBilibiliAuthorizationAgain() {
    Timber.d("未授权, 将跳转到B站授权界面进行授权")
    BaseLiveSettingViewModel.getAuthEventChannel(this).send(BaseLiveSettingUIEvent.EmptyEventOne)
}
