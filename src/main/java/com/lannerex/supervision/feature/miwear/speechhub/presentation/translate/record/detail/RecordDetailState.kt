/*
 * Immutable snapshot of the record detail screen's data, changed only by copying.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.detail

import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * Only the two languages, timeMillis and fileName lack defaults, so every new state must supply
 * them; the two flags start true.
 */
data class RecordDetailState(
    val isLoading: Boolean = false,
    val originLang: LanguageItem,
    val targetLang: LanguageItem,
    val timeMillis:Long,
    val fileName: String,
    val duration: Long = 0,
    val ttsEnable: Boolean = true,
    val translateOk: Boolean = true,
    val originTxt: String = "",
    val targetTxt: String = ""
) : UiState
