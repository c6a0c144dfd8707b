/*
 * MVI state for the agent dialog, holding only a loading flag.
 */
package com.lannerex.supervision.feature.alipay.streamDialog.fragment

import androidx.annotation.Keep

import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class AgentState(
    val isLoading: Boolean = false
) : UiState
