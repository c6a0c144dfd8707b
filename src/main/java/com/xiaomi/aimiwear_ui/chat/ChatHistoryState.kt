/*
 * Chat history screen state: a loading flag that starts true and a page number from 1.
 */
package com.xiaomi.aimiwear_ui.chat

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class ChatHistoryState(
    val isLoading: Boolean = true,
    val pageNo: Number = 1L,
) : UiState
