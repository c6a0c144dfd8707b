/*
 * One-off UI effects for chat history: a toast from a string resource id, or a tip with raw text.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class ChatHistoryEffect : UiEffect {
    data class Toast(val stringResId: Int) : ChatHistoryEffect()
    data class ShowTips(val msg: String) : ChatHistoryEffect()
}
