/*
 * Events sent to the agent view model, which loads a session's stored history or deletes that
 * session's stored records.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class AgentEvent : UiEvent {

    data class InsertWelcome(val sessionId: String, val welcome: String) : AgentEvent()

    data class ClearStreamRecord(val sessionId: String) : AgentEvent()
}
