/*
 * Holds fast-dial screen state: the current number, the original number, an availability flag and
 * keyboard visibility.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@Keep
data class FastDialUiState(
    val number: String = "", // 当前号码
    val originNumber: String = "", // 原始号码
    val isCanUse:Boolean?=null,

    val showKeyboard: Boolean = false
) : UiState
