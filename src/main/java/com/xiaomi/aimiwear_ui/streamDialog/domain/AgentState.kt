/*
 * Agent screen state, holding only a loading flag that is false by default.
 */
package com.xiaomi.aimiwear_ui.streamDialog.domain

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class AgentState(
    val isLoading: Boolean = false
) : UiState
