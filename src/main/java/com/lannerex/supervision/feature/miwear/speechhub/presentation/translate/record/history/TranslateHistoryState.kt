/*
 * Screen state for translate history: a loading flag, the last page number loaded, and the
 * selected record, or null.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history

import com.lannerex.supervision.library.base.presentation.mvi.UiState
import com.lannerex.supervision.library.db.bean.RecordTranslateBean

data class TranslateHistoryState(
    val isLoading: Boolean = false,
    val pageNo : Long = 0L,
    val activeItem: RecordTranslateBean? = null,
) : UiState
