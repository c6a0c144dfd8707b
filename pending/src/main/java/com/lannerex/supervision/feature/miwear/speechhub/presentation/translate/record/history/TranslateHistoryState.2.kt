package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history

import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

/**
 * Paging starts at page 1; activeItem stays null until one is set.
 */
data class TranslateHistoryState(
    val isLoading: Boolean = false,
    val pageNo: Long = 1,
    val activeItem: RecordTranslateBean? = null

) : UiState
