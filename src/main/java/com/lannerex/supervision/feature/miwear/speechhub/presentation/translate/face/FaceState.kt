/*
 * Holds the immutable screen state for two-way translation: the language pair and choices, the
 * speaker role, the layout, the loading flag, the playing item and the page.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import com.lannerex.supervision.feature.miwear.speechhub.data.LanguageItem
import com.lannerex.supervision.library.base.presentation.mvi.UiState

/**
 * Only originLang and targetLang have no defaults, so every caller must supply both.
 */
data class Face2fState(
    val isLoading: Boolean = false,
    val role: SpeakerRole = SpeakerRole.Primary,
    val originLang: LanguageItem,
    val targetLang: LanguageItem,
    val languages: List<LanguageItem> = emptyList(),
    val layoutWay: LayoutWay = LayoutWay.Default,
    val layoutReverse: Boolean = false,
    val ttsPlayItemId: String? = null,
    val pageNo: Number = 1L,
): UiState
