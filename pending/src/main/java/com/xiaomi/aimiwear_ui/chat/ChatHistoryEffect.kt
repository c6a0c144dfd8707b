package com.xiaomi.aimiwear_ui.chat

import androidx.annotation.Keep
import com.xiaomi.aimiwear_ui.mvi.UiEffect

@Keep
sealed class ChatHistoryEffect : UiEffect {
    data class Toast(val stringResId: Int) : ChatHistoryEffect()
    data class ShowTips(val msg: String) : ChatHistoryEffect()
}
