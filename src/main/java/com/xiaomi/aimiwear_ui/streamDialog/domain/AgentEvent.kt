/*
 * The only agent event: insert a welcome text into the dialog with the given id.
 */
package com.xiaomi.aimiwear_ui.streamDialog.domain

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiEvent

@Keep
sealed class AgentEvent : UiEvent {
    data class InsertWelcome(val dialogId: String, val welcome: String) : AgentEvent()
}
