/*
 * Immutable state of the record-translate screen: loading flag, chosen source and target
 * languages, selectable language list and a page number starting at 1, replaced via copy.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record

import androidx.compose.runtime.internal.StabilityInferred
import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.presentation.mvi.UiState

@StabilityInferred(parameters = 0)
data class RecordTState(
    val isLoading: Boolean = false,
    val originLang: LanguageItem,
    val targetLang: LanguageItem,
    val languages: List<LanguageItem> = emptyList(),
    val pageNo: Number = 1L,
): UiState
