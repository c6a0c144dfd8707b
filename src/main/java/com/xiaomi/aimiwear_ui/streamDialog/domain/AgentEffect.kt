/*
 * One-time UI effects for the agent screen: show a text tip, or show a toast from a string
 * resource.
 */
package com.xiaomi.aimiwear_ui.streamDialog.domain

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class AgentEffect : UiEffect {
    data class ShowTips(val msg: String) : AgentEffect()

    data class Toast(@StringRes val stringResId: Int) : AgentEffect()
}
