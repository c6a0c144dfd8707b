/*
 * Sends a PlatformSelected event for Douyin only when the flag is true; otherwise nothing happens.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.LivePlatform

internal fun BaseLiveSettingViewModel.selectDouyinIfSuccess(success: Boolean) {
    if (success) {
        sendEvent(BaseLiveSettingEvent.PlatformSelected(LivePlatform.DOUYIN))
    }
}
