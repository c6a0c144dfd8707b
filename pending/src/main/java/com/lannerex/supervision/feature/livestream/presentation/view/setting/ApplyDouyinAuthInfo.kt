/*
 * Applies a Douyin authorization result to the view model. On success it stores the anchor when
 * both fields are present. On failure it also queues a save-settings effect.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.data.model.DouyinAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LiveAuthInfo

internal suspend fun BaseLiveSettingViewModel.applyDouyinAuthInfo(
    success: Boolean,
    douyinAuthInfo: LiveAuthInfo?,
) {
    if (success) {
        // On success the info must be a DouyinAuthInfo, because a null or any other type makes
        // this cast throw.
        val authInfo = douyinAuthInfo as DouyinAuthInfo
        val avatar = authInfo.anchorInfo?.avatarMedium
        val userName = authInfo.anchorInfo?.nickName
        // If the anchor info or either field is missing, the current anchor is kept.
        if (avatar != null && userName != null) {
            updateAnchor(avatar, userName)
        }
        sendEvent(BaseLiveSettingEvent.AuthStateChangedEvent(false))
    } else {
        sendEvent(BaseLiveSettingEvent.AuthStateChangedEvent(false))
        BaseLiveSettingViewModel.getEffectChannel(this).send(BaseLiveSettingEffect.SaveSettings)
    }
}
