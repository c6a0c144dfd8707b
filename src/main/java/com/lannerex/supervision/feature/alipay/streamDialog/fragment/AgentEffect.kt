/*
 * One-shot UI effects for the agent dialog: a toast from a string resource id, or a text tip.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEffect

@Keep
sealed class AgentEffect : UiEffect {

    data class Toast(val stringResId: Int) : AgentEffect()

    data class ShowTips(val msg: String) : AgentEffect()
}
