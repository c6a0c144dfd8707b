package com.lannerex.supervision.feature.miwearglasses.presentation.media

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * UI State - 文件传输页面 用户界面数据层。
 */
@Keep
data class MediaTransState(
    val dialogState: DialogState = DialogState.Cancelled
) : UiState
