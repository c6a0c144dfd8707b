/*
 * Declares a closed set of UiEvent subtypes: one carrying an avatar and user name, one carrying
 * toast text, and two singletons with no payload.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class BaseLiveSettingUIEvent : UiEvent {
    // 获取用户头像和用户名
    data class GetUserAvatarAndUserName(val avatar: String, val userName: String) : BaseLiveSettingUIEvent()

    // 显示 Toast
    data class ShowToast(val toastMsg: String) : BaseLiveSettingUIEvent()

    // 无参数事件
    object EmptyEventOne : BaseLiveSettingUIEvent()

    // 无参数事件
    object EmptyEventTwo : BaseLiveSettingUIEvent()
}
