/*
 * Opens grantUrl through a VIEW intent, then after a suspending wait reports the dialog dismissed.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * 打开授权页面，3 秒后发送事件
 */
internal suspend fun BaseLiveSettingFragment.showBiliConfirmDialog() {
    Timber.d("点击开始")
    val intent = Intent("android.intent.action.VIEW", Uri.parse(grantUrl))
    requireContext().startActivity(intent)
    // Suspends rather than blocks; if the coroutine is cancelled here, the event is never sent.
    delay(3000)
    viewModel.sendEvent(BaseLiveSettingEvent.BiliDialogDismissed)
}
