package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * 用户头像和用户名
 */
@Keep
data class UserAvatarAndName(
    val userAvatar: String = "",
    val userName: String = ""
) : UiState
