/*
 * Sends the no-real-name-verified toast text on the toast channel, then hides loading.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.R
import com.xiaomi.wearable.getContext

internal suspend fun BaseLiveSettingViewModel.showNoRealNameVerifiedToast() {
    BaseLiveSettingViewModel.getToastEventChannel(this).send(
        BaseLiveSettingUIEvent.ShowToast(
            getContext().getString(R.string.live_error_toast_no_realname_verified)
        )
    )
    // This runs only after send returns, so the toast is queued before loading is hidden.
    BaseLiveSettingViewModel.postEffect(this, BaseLiveSettingEffect.HideLoading)
}
